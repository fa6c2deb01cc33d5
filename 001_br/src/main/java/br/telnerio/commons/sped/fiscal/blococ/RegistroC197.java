/*
 * Declares the C197 record for Block C with no members of its own. Its fields and layout come from
 * RegistroAjusteLancamentoFiscal, and the annotation tags it with the code C197.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.fiscal.RegistroAjusteLancamentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

@RegistroSpedFiscalAnotacao(registro = "C197", descricao = "Outras obrigações tributárias, ajustes e informações de valores provenientes de documento fiscal")
public class RegistroC197 extends RegistroAjusteLancamentoFiscal implements RegistroBlocoC {
}
