// Stand-in for the Itautec SCOPE TEF SDK structure StConsultaPP (not served by any registry): the pin pad set up in SCOPE.
package com.itautec.scope;

public class StConsultaPP {

	public boolean configurado;
	public String porta;
	public boolean usoExclusivoScope;

	public boolean isUsoExclusivoScope() {
		return usoExclusivoScope;
	}
}
