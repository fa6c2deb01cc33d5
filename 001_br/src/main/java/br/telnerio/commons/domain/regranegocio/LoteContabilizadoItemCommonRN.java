/*
 * Applies business rules to the items of an accounting lote, with a LoteContabilizadoItemCommonDAO
 * doing the storage under AbstractRegraNegocio. Lookups and deletion by lote or by account go
 * straight to the DAO. validarObjeto checks each item against its lote, the lote's exercise and
 * its account. gravaLancamentos stores a list in two passes, so that counterpart links can use ids
 * assigned earlier in the same call.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.LoteContabilizadoItemCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.pojo.contabil.LoteContabilizado;
import br.telnerio.commons.domain.pojo.contabil.LoteContabilizadoItem;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.GrupoClientePromocaoScanntechCrmDTO;

import java.util.List;

import evdemex.dto.pdv.RegistroUsuarioResponse;

public class LoteContabilizadoItemCommonRN extends AbstractRegraNegocio<LoteContabilizadoItem, LoteContabilizadoItemCommonDAO> {

    /**
     * Builds its own DAO. The second constructor lets the caller supply one instead.
     */
    public LoteContabilizadoItemCommonRN() {
        super(new LoteContabilizadoItemCommonDAO());
    }

    public LoteContabilizadoItemCommonRN(final LoteContabilizadoItemCommonDAO dao) {
        super(dao);
    }

    public List<LoteContabilizadoItem> buscaPorIdLote(final Long idLote) {
        return getDao().buscaPorIdLote(idLote);
    }

    public void excluirPorIdLote(final Sessao sessao, final Long idLote) {
        getDao().excluirPorIdLote(sessao, idLote);
    }

    public List<LoteContabilizadoItem> buscaPorIdConta(final Long idConta) {
        return getDao().buscaPorIdConta(idConta);
    }

    @Override
    public void validarObjeto(final int operacao, final LoteContabilizadoItem bean, final Sessao sessao)
            throws UnicoMensagemUsuarioException {
        // Each check needs the record found by the one before it: the lote gives the exercise id,
        // and the exercise gives the company the account must share. Any failure throws
        // UnicoMensagemUsuarioException and skips the remaining checks.
        LoteContabilizado lote;
        if ((lote = LoteContabilizadoCommonRN.getInstance().buscarPorId(bean.getIdLoteContabilizado())) == null) {
            throw new UnicoMensagemUsuarioException(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""),
                    GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""));
        }
        ExercicioContabil exercicio;
        // The exercise is refused when it is missing, flagged as closed, or has a closing date, so
        // either closing marker alone blocks the item.
        if ((exercicio = ExercicioContabilCommonRN.getInstance().buscarPorId(lote.getIdExercicio())) == null
                || exercicio.isEncerrado() || exercicio.getDataEncerramento() != null) {
            throw new UnicoMensagemUsuarioException(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""),
                    GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""));
        }
        ContaContabil contaContabil;
        if ((contaContabil = ContaContabilCommonRN.getInstance().buscarPorId(bean.getIdContaContabil())) == null) {
            throw new UnicoMensagemUsuarioException(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""),
                    GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""));
        }
        // For example, an account of company 5 used under an exercise of company 7 is refused.
        if (!contaContabil.getIdEmpresa().equals(exercicio.getIdEmpresa())) {
            throw new UnicoMensagemUsuarioException(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""),
                    GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * The first loop inserts every item under idLote and stores the returned id on it. Only then
     * does the second loop copy each counterpart's id into idContrapartida and update the item. If
     * a counterpart is another item of the same list, its id exists only after the first loop, so
     * a single pass could record null for it. An exception stops the work with earlier items
     * already stored.
     */
    public void gravaLancamentos(final Sessao sessao, final List<LoteContabilizadoItem> itens, final Long idLote) 
            throws UnicoMensagemUsuarioException {
        for (LoteContabilizadoItem item : itens) {
            item.setIdLoteContabilizado(idLote);
            Long id = this.incluir(item, sessao);
            item.setId(id);
        }
        for (LoteContabilizadoItem item : itens) {
            item.setIdContrapartida(item.getContrapartida() != null ? item.getContrapartida().getId() : null);
            this.alterar(item, sessao);
        }
    }
	
	/**
	 * Returns the object PoolRegraNegocio holds for this class, cast to this type.
	 */
	public static LoteContabilizadoItemCommonRN getInstance() {
		return (LoteContabilizadoItemCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(LoteContabilizadoItemCommonRN.class);
	}

}
