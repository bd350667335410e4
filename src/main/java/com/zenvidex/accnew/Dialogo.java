/*
 * Holds one read notification: its text, its source tag, and when it was created.
 */
package com.zenvidex.accnew;

import java.util.Date;

public class Dialogo {
	String mensaje = "";
	String quien = "";
	Date fecha = null;
	
	public Dialogo(String pmensaje, String pquien) {
		mensaje = pmensaje;
		quien = pquien;
		fecha = new Date();
	}
}
