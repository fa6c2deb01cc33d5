/*
 * Changeset that does nothing in executa and builds all its scripts in adicionarScripts from
 * current data. It looks up one bank by a computed code, goes through each current account of that
 * bank, loads each account's wallet list, and queues one script per wallet. The scripts it
 * produces therefore depend on the rows present when adicionarScripts runs.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteCarteiraRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;

import java.util.List;

@DBChangeset("6.9.209")
public class ChangeSet25797 extends AbstractChangeSet {

	/**
	 * This is left empty; all of this changeset's work happens in adicionarScripts.
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
	}
	
	@Override
	public void adicionarScripts() {
		Banco banco = BancoRN.getInstance().buscarPorCodigo(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
		// If no bank matches the code, no scripts are added at all.
		if (banco != null) {
			List<ContaCorrente> listaContas = ContaCorrenteRN.getInstance().buscaContasCorrentesPorBanco(banco.getId());
			if (!Util.listNullOrEmpty(listaContas)) {
				for (ContaCorrente conta : listaContas) {
					List<ContaCorrenteCarteira> listaCarteiras = ContaCorrenteCarteiraRN.getInstance().buscarListaPorContaCorrente(conta.getId(), true);
                    if (!Util.listNullOrEmpty(listaCarteiras)) {
                        for (ContaCorrenteCarteira carteira : listaCarteiras) {
                            // One script is added per wallet. For example, two accounts holding
                            // three wallets and zero wallets give three scripts, each made of the
                            // computed prefix followed by that wallet's account id.
                            addScript(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("") + carteira.getIdContaCorrente());
                        }
                    }
				}
			}
		}
	}
}
