/*
 * Keeps, for each user, one print preference per pair of TipoModelo and
 * FormaUtilizacaoModeloImpressao. gravarPreferencia looks up the current session user's record for
 * that pair. If none exists, it builds a new one keyed by user, model type and use, and saves it
 * as an insert (0); otherwise it updates the found record (1). Either way the model, printer
 * configuration and printer name are overwritten with the given values.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.FormaUtilizacaoModeloImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.PreferenciaUsuarioModeloImpressaoDAO;
import br.telnerio.commons.domain.pojo.PreferenciaUsuarioModeloImpressao;

import java.util.List;

public class PreferenciaUsuarioModeloImpressaoRN extends AbstractRegraNegocio<PreferenciaUsuarioModeloImpressao, PreferenciaUsuarioModeloImpressaoDAO> {

    public PreferenciaUsuarioModeloImpressaoRN() {
        super(new PreferenciaUsuarioModeloImpressaoDAO());
    }
    
    /**
     * The lookup key is the combination of model type, use and user id. A null result means that
     * no preference is stored for that combination.
     */
    public PreferenciaUsuarioModeloImpressao buscarPorIdUsuarioTipoImpressao(TipoModelo tipoModelo,FormaUtilizacaoModeloImpressao formaUtilizacaoModeloImpressao,Long idUsuario){
        return getDao().buscarPorIdUsuarioTipoImpressao(tipoModelo,formaUtilizacaoModeloImpressao,idUsuario);
    }
    
	public void gravarPreferencia(Sessao sessao,TipoModelo tipoModelo,FormaUtilizacaoModeloImpressao formaUtilizacao,
			Long idModeloImpressao,Long idConfiguracaoImpressora) throws UnicoMensagemUsuarioException {
		// Passes a null printer name, so saving through this overload clears any printer name
		// already stored.
		gravarPreferencia(sessao, tipoModelo, formaUtilizacao, idModeloImpressao, idConfiguracaoImpressora,null);
	}
	
    public void gravarPreferencia(Sessao sessao,TipoModelo tipoModelo,FormaUtilizacaoModeloImpressao formaUtilizacao,
    		Long idModeloImpressao,Long idConfiguracaoImpressora,String impressora) throws UnicoMensagemUsuarioException {
    	/* 1 = alteração, 0 = inclusão */
    	int tipoGravacao = 1;
    	// The session must be non-null, because the user id always comes from it.
    	PreferenciaUsuarioModeloImpressao preferenciaUsuarioModeloImpressao = buscarPorIdUsuarioTipoImpressao(tipoModelo, formaUtilizacao, sessao.getIdUsuario());
    	
    	// Key fields are set only on a new record, since a found record already matches them.
    	if(preferenciaUsuarioModeloImpressao == null) {
    		tipoGravacao = 0;
    		preferenciaUsuarioModeloImpressao = new PreferenciaUsuarioModeloImpressao();
    		preferenciaUsuarioModeloImpressao.setIdUsuario(sessao.getIdUsuario());
    		preferenciaUsuarioModeloImpressao.setTipoModelo(tipoModelo);
    		preferenciaUsuarioModeloImpressao.setFormaUtilizacao(formaUtilizacao);
    	}
    	// These three fields are written even when null, so a null argument erases the stored
    	// value rather than keeping it.
    	preferenciaUsuarioModeloImpressao.setImpressora(impressora);
    	preferenciaUsuarioModeloImpressao.setIdModeloImpressao(idModeloImpressao);
    	preferenciaUsuarioModeloImpressao.setIdConfiguracaoImpressora(idConfiguracaoImpressora);
    	gravar(tipoGravacao, preferenciaUsuarioModeloImpressao, sessao);
    }
    
    public List<PreferenciaUsuarioModeloImpressao> buscarPorIdModeloImpressao(Long id){
    	return getDao().buscarPorIdModeloImpressao(id);
    }
    
	public static PreferenciaUsuarioModeloImpressaoRN getInstance() {
		return br.telnerio.commons.domain.regranegocio.PoolRegraNegocio.getInstance().getRegraNegocio(PreferenciaUsuarioModeloImpressaoRN.class);
	}

}
