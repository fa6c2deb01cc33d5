/*
 * Adds three columns and runs an extra SQL command for specific table and column pairs. executa
 * issues three adicionarColuna calls, each passing a ResponseConsultaValeComprasCresceVendas
 * string and a GerarNfseEnvio string. aposCriarColuna compares the table and column names it
 * receives against two fixed pairs.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.254")
public class ChangeSet27208 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""));
		adicionarColuna(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""));
		adicionarColuna(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	protected void aposCriarColuna(String nomeTabela, String nomeColuna) {
		// equals is called on the computed string, so a null nomeTabela or nomeColuna only fails
		// the match and does not throw.
		if (ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("").equals(nomeTabela) && (GerarNfseEnvio.IiIIiiiiiiIiiI("").equals(nomeColuna))) {
			SqlNativo.executaComandoSql(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""));
		}
		
		// This pair mirrors the first one with the roles swapped. Both ifs are always checked, so
		// one call can run both commands.
		if (GerarNfseEnvio.IiIIiiiiiiIiiI("").equals(nomeTabela) && (ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("").equals(nomeColuna))) {
			SqlNativo.executaComandoSql(GerarNfseEnvio.IiIIiiiiiiIiiI(""));
		}
	}

}
