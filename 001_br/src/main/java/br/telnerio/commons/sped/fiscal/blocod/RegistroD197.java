/*
 * Declares record D197 of block D; every field and its layout come from
 * RegistroAjusteLancamentoFiscal, and the annotation supplies the record code and description.
 */
package br.telnerio.commons.sped.fiscal.blocod;

import br.telnerio.commons.sped.fiscal.RegistroAjusteLancamentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoD;

@RegistroSpedFiscalAnotacao(registro = "D197", descricao = "Outras obrigações tributárias, ajustes e informações de valores provenientes de documento fiscal")
public class RegistroD197 extends RegistroAjusteLancamentoFiscal implements RegistroBlocoD {
}
