package ca.quanerio.cbq.data;

import java.io.Serializable;

/**
 * The insurance holder's profile, saved whole with ObjectOutputStream to the private file
 * "Profil". The expiry date is kept as separate year, month (zero-based) and day strings.
 */
public class Profil implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nom;
	private String prenom;
	private String noContrat;
	private String year;
	private String month;
	private String day;

	public Profil(String nom, String prenom, String noContrat) {
		this.nom = nom;
		this.prenom = prenom;
		this.noContrat = noContrat;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getPrenom() {
		return prenom;
	}

	public void setPrenom(String prenom) {
		this.prenom = prenom;
	}

	public String getNoContrat() {
		return noContrat;
	}

	public void setNoContrat(String noContrat) {
		this.noContrat = noContrat;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}
}
