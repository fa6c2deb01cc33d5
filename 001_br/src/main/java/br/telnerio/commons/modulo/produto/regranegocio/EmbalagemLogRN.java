/*
 * Keeps a change history for product packagings (Embalagem). insert turns each packaging into an
 * EmbalagemLog snapshot stamped with the session user and the current date and time. The snapshot
 * is written only if it differs from the latest stored log for the same product and unit of
 * measure, so a save with no changes adds no row. The other methods pass report and history
 * queries straight to EmbalagemLogDAO.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.ComparadorPOJO;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.EmbalagemLog;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.EmbalagemLogDAO;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

public class EmbalagemLogRN extends AbstractRegraNegocio<EmbalagemLog, EmbalagemLogDAO> {

    public EmbalagemLogRN() {
        super(new EmbalagemLogDAO());
    }

    public EmbalagemLogRN(EmbalagemLogDAO dao) {
        super(dao);
    }

    /**
     * A null or empty list does nothing. Each packaging is checked on its own, so saving A changed
     * and B unchanged writes one log, for A only. If gravar fails partway, logs already written
     * stay.
     */
    public void insert(Sessao sessao, List<Embalagem> listaEmbalagem) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(listaEmbalagem)) {
            for (Embalagem embalagem : listaEmbalagem) {
                final EmbalagemLog embalagemLog = gerarEmbalagemLog(embalagem, sessao);
                if (gravaLog(embalagemLog)) {
                    gravar(0, embalagemLog, sessao);
                }
            }
        }
    }

    /**
     * With no earlier log for the product and unit, the snapshot is always recorded. Otherwise the
     * result of ComparadorPOJO decides.
     */
    private boolean gravaLog(EmbalagemLog embalagemLog) {
        final EmbalagemLog ultLog = getDao().buscaUltimoRegistro(embalagemLog.getIdProduto(), embalagemLog.getIdUnidadeMedida());
        if (ultLog == null) {
            return true;
        }

        // The stored log carries its id, while the fresh snapshot never has one set. Clearing the
        // id stops it from counting as a difference. This only changes the loaded copy, not the
        // saved row.
        ultLog.setId(null);
        return ComparadorPOJO.getInstance().isValoresDiferentes(ultLog, embalagemLog);
    }

    /**
     * Copies every packaging field one by one, except any id. A field added to both Embalagem and
     * EmbalagemLog must also be copied here, or it will be neither logged nor compared.
     */
    private EmbalagemLog gerarEmbalagemLog(Embalagem embalagem, Sessao sessao) {
        EmbalagemLog embalagemLog = new EmbalagemLog();
        embalagemLog.setIdProduto(embalagem.getIdProduto());
        embalagemLog.setIdUnidadeMedida(embalagem.getIdUnidadeMedida());
        embalagemLog.setFatorConversao(embalagem.getFatorConversao());
        embalagemLog.setTipoEmbalagem(embalagem.getTipoEmbalagem());
        embalagemLog.setPreco(embalagem.getPreco());
        embalagemLog.setPrecoUnitario(embalagem.getPrecoUnitario());
        embalagemLog.setDescricao(embalagem.getDescricao());
        embalagemLog.setCodigoBarras(embalagem.getCodigoBarras());
        embalagemLog.setCodigoProduto(embalagem.getCodigoProduto());
        embalagemLog.setIdUltimoUsuarioInativo(embalagem.getIdUltimoUsuarioInativo());
        embalagemLog.setDataUltimoInativo(embalagem.getDataUltimoInativo());
        embalagemLog.setIdUltimoUsuarioAtivo(embalagem.getIdUltimoUsuarioAtivo());
        embalagemLog.setDataUltimoAtivo(embalagem.getDataUltimoAtivo());
        embalagemLog.setInativo(embalagem.getInativo());
        embalagemLog.setImprimirEtiqueta(embalagem.isImprimirEtiqueta());
        embalagemLog.setExportarBalanca(embalagem.isExportarBalanca());
        embalagemLog.setLucroBruto(embalagem.getLucroBruto());
        embalagemLog.setPercentualMarkup(embalagem.getPercentualMarkup());
        embalagemLog.setPercentualDesconto(embalagem.getPercentualDesconto());
        embalagemLog.setUnidadeTributavel(embalagem.isUnidadeTributavel());
        embalagemLog.setEnviaMobile(embalagem.isEnviaMobile());
        embalagemLog.setEnviaPdv(embalagem.isEnviaPdv());
        embalagemLog.setIdUltimoPrecoDerivadoAplicado(embalagem.getIdUltimoPrecoDerivadoAplicado());

        // Who made the change and when comes from the session and DataHoraFactory, not from the
        // packaging.
        embalagemLog.setIdUsuarioAlteracao(sessao.getIdUsuario());
        embalagemLog.setDataHoraAlteracao(DataHoraFactory.getDataHora());
        return embalagemLog;
    }

    public static EmbalagemLogRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EmbalagemLogRN.class);
    }

    public USelect consultaParaRelatorioPreco(LocalDateTime dataInicio, LocalDateTime dataFim, Long idProduto, Long idUnidadeMedida, Usuario usuario) {
        return getDao().consultaParaRelatorioPreco(dataInicio, dataFim, idProduto, idUnidadeMedida, usuario);
    }

    public USelect consultaValoresAntigos(LocalDateTime data, Long idProduto, Long idUnidadeMedida) {
        return getDao().consultaValoresAntigos(data, idProduto, idUnidadeMedida);
    }

    /**
     * The DAO takes the product id before the date, which is the reverse of this method's
     * parameter order.
     */
    public EmbalagemLog buscaValoresUltimaAlteracaoPorData(LocalDateTime data, Long idProduto, Long idUnidadeMedida, TipoEmbalagem tipoEmbalagem, BigDecimal preco) {
        return getDao().buscarLogAnteriorPorData(idProduto, data, idUnidadeMedida, tipoEmbalagem, preco);
    }

}
