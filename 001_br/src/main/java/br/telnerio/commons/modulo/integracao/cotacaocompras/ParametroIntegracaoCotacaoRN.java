/*
 * Business rules for quotation integration parameters: a shared instance wraps a new DAO, builds
 * the listing grid, forwards the any-configured check to the DAO, and before saving rejects a
 * parameter whose type and login match another stored record.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoCotacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.EnderecoUsuarioMercadoLivre;

import java.util.ArrayList;
import java.util.List;

public class ParametroIntegracaoCotacaoRN extends AbstractRegraNegocio<ParametroIntegracaoCotacao, ParametroIntegracaoCotacaoDAO> {

	/**
	 * The constructor stays public, so other code can still create separate instances, each with
	 * its own DAO.
	 */
	private static final ParametroIntegracaoCotacaoRN instance = new ParametroIntegracaoCotacaoRN();

	public static ParametroIntegracaoCotacaoRN getInstance() {
		return instance;
	}

	public ParametroIntegracaoCotacaoRN() {
		super(new ParametroIntegracaoCotacaoDAO());
	}

	@Override
	public GridControler getGrid(Sessao sessaoUsuario) {
		List colunas = new ArrayList<>();
		// Four columns are built; the first is passed 0 and false, the other three positive
		// numbers and true.
		colunas.add(new ColunaSQL("", ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 200, true));
		colunas.add(new ColunaSQL(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 120, true));
		colunas.add(new ColunaSQL(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 150, true));

		return new GridControler<>(sessaoUsuario, this, colunas);
	}

	public boolean existeIntegracaoConfigurada() {
		return getDao().existeIntegracaoConfigurada();
	}

	@Override
	public void validarObjeto(int acao, ParametroIntegracaoCotacao obj, Sessao usuarioSessao) throws UnicoMensagemUsuarioException {
		// Incomplete objects skip the duplicate check, so a missing type or blank login never
		// raises an error here.
		if (obj == null || obj.getTipo() == null || Util.stringNullOrEmpty(obj.getLogin())) {
			return;
		}
		// Every stored record is loaded and compared in memory.
		List<ParametroIntegracaoCotacao> parametrosConfigurados = getDao().buscarLista();
		for (ParametroIntegracaoCotacao parametro : parametrosConfigurados) {
			// A new object with a null id differs from all records; editing record 5 with its own
			// type and login passes, but a record 7 with the same pair throws.
			boolean diferenteId = obj.getId() == null || !obj.getId().equals(parametro.getId());
			// Type is compared with == and login with equals, so logins that differ only in case
			// are not duplicates.
			boolean iguais = obj.getTipo() == parametro.getTipo()
					&& obj.getLogin().equals(parametro.getLogin());
		    
		    if (diferenteId && iguais) {
				throw new UnicoMensagemUsuarioException(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
			}
		}
	}
}
