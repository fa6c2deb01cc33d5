/*
 * Keeps each branch's configuration parameters for an NFS-e provider as name/value rows. Reads go
 * through buscarParametrosPorProvedor, which buscarMapParametrosPorProvedor folds into a
 * Parametros object. Writes replace a provider's whole set at once. atualizaControleNumeroLote
 * uses one stored row as a lot-number counter: it reads the value, increments it and saves it
 * back. All persistence runs through the DAO and the inherited incluir/alterar with the caller's
 * Sessao.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.deluxe.LogBalanca;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProvedorUnicoNfseParametroCommonDAO;
import br.telnerio.commons.domain.pojo.ProvedorUnicoNfseParametro;
import br.telnerio.commons.domain.pojo.enuns.nfse.ProvedorUnicoNfse;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;

import java.util.List;

public class ProvedorUnicoNfseParametroCommonRN extends AbstractRegraNegocio<ProvedorUnicoNfseParametro, ProvedorUnicoNfseParametroCommonDAO> {

    public ProvedorUnicoNfseParametroCommonRN() {
        super(new ProvedorUnicoNfseParametroCommonDAO());
    }

    public ProvedorUnicoNfseParametroCommonRN(ProvedorUnicoNfseParametroCommonDAO dao) {
        super(dao);
    }

    public List<ProvedorUnicoNfseParametro> buscarParametrosPorProvedor(Long idFilial, ProvedorUnicoNfse provedor) {
        // A null provider yields null rather than an empty list, so callers must test for null;
        // buscarMapParametrosPorProvedor does this through Util.listNullOrEmpty.
        if (provedor == null) {
            return null;
        }

        return getDao().buscarParametrosPorProvedor(idFilial, provedor);
    }

    public void atualizarParametrosProvedorNfse(Sessao sessao, Long idFilial, ProvedorUnicoNfse provedor, List<ProvedorUnicoNfseParametro> parametros) throws UnicoMensagemUsuarioException {
        // Deleting before inserting makes the call a full replacement, and a null list leaves the
        // provider with no parameters at all.
        this.getDao().excluirParametrosPorProvedor(sessao, idFilial, provedor);
        if (parametros != null) {
            for (ProvedorUnicoNfseParametro param : parametros) {
                // Each row is stamped with the branch and provider before insertion, overriding
                // whatever those fields held, so it belongs to the set just cleared.
                param.setIdFilial(idFilial);
                param.setProvedor(provedor);
                this.incluir(param, sessao);
            }
        }
    }

    public Parametros buscarMapParametrosPorProvedor(Long idFilial, ProvedorUnicoNfse provedor) throws UnicoMensagemUsuarioException {
        // This stays empty when the provider is null or has no stored parameters.
        Parametros parametrosMap = new Parametros();

        try {
            List<ProvedorUnicoNfseParametro> parametros = this.buscarParametrosPorProvedor(idFilial, provedor);

            if (!Util.listNullOrEmpty(parametros)) {
                for (ProvedorUnicoNfseParametro parametro : parametros) {
                    parametrosMap.setParametro(parametro.getParametro(), parametro.getValor());
                }
            }

        } catch (UnicoMensagemUsuarioException e) {
            // The rethrown exception's message ends with the original message, stripped of its
            // error code.
            throw new UnicoMensagemUsuarioException(LogBalanca.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("") + e.getMensagemSemCodigoDeErro());
        }

        return parametrosMap;
    }

    public Integer atualizaControleNumeroLote(Sessao sessao, Long idFilial, ProvedorUnicoNfse provedor) throws UnicoMensagemUsuarioException {
        Integer retorno = null;
        // When no control row exists, nothing is written and null is returned.
        ProvedorUnicoNfseParametro parametroLote = this.getDao().buscarParametroControleLote(idFilial, provedor);
        if (parametroLote != null) {
            try {
                // A stored value of "41" is saved and returned as 42; a non-numeric value restarts
                // the count, so 1 is saved and returned.
                retorno = Integer.parseInt(parametroLote.getValor());
            } catch (NumberFormatException e) {
                // valor inválido reinicia o controle de lote
                retorno = 0;
            }
            ++retorno;
            parametroLote.setValor(String.valueOf(retorno));
            this.alterar(parametroLote, sessao);
        }
        return retorno != null ? retorno : null;
    }


    public static ProvedorUnicoNfseParametroCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProvedorUnicoNfseParametroCommonRN.class);
    }
}
