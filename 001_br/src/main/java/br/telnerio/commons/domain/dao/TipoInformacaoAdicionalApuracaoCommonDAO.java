/*
 * Overrides getTabela so inherited AbstractDAO operations that call it use the name from
 * NfceMensagemUtil.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.TipoInformacaoAdicionalApuracao;

import evdemex.servidor.nfce.NfceMensagemUtil;

public class TipoInformacaoAdicionalApuracaoCommonDAO extends AbstractDAO<TipoInformacaoAdicionalApuracao> {

	@Override
	public String getTabela() {
		return NfceMensagemUtil.IiIIiiiiiiIiiI("");
	}
}
