/*
 * Change set under version tag 6.9.249 whose executa calls alterarColuna rather than an adding
 * method, the only such call among these change sets. The first argument comes from
 * RetornoLoteCpfTokenizadosDTO and the second from ConciliacaoApuracaoCbsRN, each via
 * IiIIiiiiiiIiiI on an empty string.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio.ConciliacaoApuracaoCbsRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao.RetornoLoteCpfTokenizadosDTO;

@DBChangeset("6.9.249")
public class ChangeSet26989 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		alterarColuna(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
	}
}
