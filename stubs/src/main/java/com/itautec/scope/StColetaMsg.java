// Stand-in for the Itautec SCOPE TEF SDK structure StColetaMsg (not served by any registry): the last messages for the operator and the client.
package com.itautec.scope;

public class StColetaMsg {

	public String Op1;
	public String Op2;
	public String Cl1;
	public String Cl2;
}
