// Stand-in for the Itautec SCOPE TEF SDK structure StCupomEx (not served by any registry): the receipt texts of a transaction.
package com.itautec.scope;

public class StCupomEx {

	public String cabec;
	public String cpCliente;
	public String cpLoja;
	public String cpReduzido;
}
