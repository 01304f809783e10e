/*
 * Fixed list of first-aid topics, each with a lowercase key, a flag for whether it applies to
 * children, a title string resource and a background drawable; BACK_PAIN and HEARTHBURN are the
 * only entries marked not for children.
 */
package ca.quanerio.cbq.data;

import ca.quanerio.cbq.R;

public enum DiseaseEnum {
	BACK_PAIN("backpain",false, R.string.back_pain,R.drawable.ic_bck_grd_back_pain), 
	BURN("burn",true,R.string.burn,R.drawable.ic_bck_grd_burn), 
	CONSTIPATION("constipation",true, R.string.constipation,R.drawable.ic_bck_grd_constipation), 
	COUGH("cough",true, R.string.cough,R.drawable.ic_bck_grd_cough), 
	DIARRHEA("diarrhea",true, R.string.diarrhea,R.drawable.ic_bck_grd_diarrhea), 
	FEVER("fever",true, R.string.fever,R.drawable.ic_bck_grd_fever), 
	HEADACHE("headache",true, R.string.headache,R.drawable.ic_bck_grd_headache), 
	HEARTHBURN("hearthburn",false, R.string.heartburn,R.drawable.ic_bck_grd_heartburn), 
	INSECT("insect",true, R.string.insect_bites,R.drawable.ic_bck_grd_insect_bites),
	NAUSEA("nausea",true, R.string.nausea,R.drawable.ic_bck_grd_nausea_and_vomiting), 
	RASH("rash",true, R.string.rash,R.drawable.ic_bck_grd_rash), 
	SPRAIN("sprain",true, R.string.sprains,R.drawable.ic_bck_grd_sprains_and_strains), 
	WOUND("wound",true, R.string.minor_cut,R.drawable.ic_bck_grd_minor_cut), 
	CONGESTION("congestion",true, R.string.nasal_congestion,R.drawable.ic_bck_grd_nasal_congestion);
	
	/**
	 * Separate from Enum.name(): for BACK_PAIN, getName() returns "backpain" while name() returns
	 * "BACK_PAIN".
	 */
	private final String name;
	private final boolean forChild;
	/**
	 * titleId and backGroundId hold generated R resource ids, which are resolved against the app's
	 * resources.
	 */
	private final int titleId;
	private final int backGroundId;
	
	private DiseaseEnum(String name, boolean forChild, int titleId,int backGroundId){
		this.name = name;
		this.forChild =forChild;
		this.titleId = titleId;
		this.backGroundId = backGroundId;
	}
	public String getName() {
		return name;
	}
	public boolean isForChild() {
		return forChild;
	}
	public int getTitleId(){
		return titleId;
	}
	public int getBackGroundId() {
		return backGroundId;
	}
	
	
}
