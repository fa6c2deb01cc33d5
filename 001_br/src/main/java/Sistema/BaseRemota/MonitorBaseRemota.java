/*
 * Holds a single shared constant, computed once when the class loads, for the case where the
 * server could not be reached.
 */
package Sistema.BaseRemota;

import Sistema.RN.Model.NovoParamComprovanteCredito;

public abstract class MonitorBaseRemota
{
	public static final String NAO_CONECTOU_SERVIDOR = NovoParamComprovanteCredito.IIiiIiiIIiIi("");
}
