// Stand-in for the Itautec SCOPE TEF SDK structure StParamColeta (not served by any registry): what the SDK asks to collect and the messages to show.
package com.itautec.scope;

public class StParamColeta {

	public int FormatoDado;
	public int HabTeclas;
	public String MsgOp1;
	public String MsgOp2;
	public String MsgCl1;
	public String MsgCl2;
}
