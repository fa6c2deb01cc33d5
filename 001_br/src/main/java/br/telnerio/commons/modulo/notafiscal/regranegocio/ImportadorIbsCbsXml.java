/*
 * Copies the IBS/CBS tax group of one NF-e item detail onto an ItemTributavelIbsCbsIs, field by
 * field. importar first checks for the group and sets CST and classification. It then fills the
 * state IBS, municipal IBS, CBS and regular-taxation parts, then the single-phase retained
 * amounts. It ends with the credit transfer, credit reversal and competence adjustment groups. A
 * null optional sub-group is skipped, leaving the target's fields as they were, while
 * classification codes are turned into ids through ClassificacaoTributariaIbsCbsRN. The last three
 * steps can overwrite valorIbs and valorCbs written earlier, so their order decides which values
 * survive.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesCBSMonofasico;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesDiferimento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBSMonofasico;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBSMonofasicoRetidoAnteriormente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSMonofasico;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesReducaoAliquota;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTributacaoRegular;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.IBSCBS;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaIbsCbs;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelIbsCbsIs;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;

import java.math.BigDecimal;
import java.util.function.Consumer;

/**
 * Responsável por importar dados de grupos IBS/CBS da NFe para {@link ItemTributavelIbsCbsIs}.
 * Serve tanto para itens de Nota Fiscal quanto para qualquer outra entidade que implemente
 * a interface.
 */
public class ImportadorIbsCbsXml extends AbstractRegraNegocioSimplificada {

    /**
     * Builds a fresh instance on every call instead of using a pool; the class declares no fields
     * of its own.
     */
    public static ImportadorIbsCbsXml getInstance() {
        return new ImportadorIbsCbsXml();
    }

    /**
     * Transfere os dados do {@link DetalheNFE} para o item informado.
     *
     * @param item item destino
     * @param det  detalhe da NFe contendo as informações
     * @return {@code true} se a importação foi aplicada
     */
    public boolean importar(ItemTributavelIbsCbsIs item, DetalheNFE det) {
        // Returns false without touching the item when there is nothing to import. Past this
        // point, absent sub-groups are skipped and the method still returns true.
        if (item == null || det == null || det.getImposto() == null) return false;
        IBSCBS grupo = det.getImposto().getIbsCbs();
        if (grupo == null) return false;

        item.setCstIbsCbs(grupo.getCst());
        item.setCodigoClassificacaoTributaria(grupo.getCodigoClassificacao());
        // The id is always written. It is null when the code is null or matches no classification,
        // which clears any id set before.
        definirClassificacao(item::setIdClassificacaoTributaria, grupo.getCodigoClassificacao());

        GrupoInformacoesIBSCBS info = grupo.getGrupoInformacoesIBSCBS();
        if (info != null) {
            // valorIbs set here is provisional; a transfer, reversal or adjustment group handled
            // at the end replaces it.
            item.setBaseCalculoIbsCbs(info.getBaseCalculo());
            item.setValorIbs(info.getValorIbs());

            // Each helper returns at once when its group is absent.
            importarIbsUf(item, info.getGrupoIBSUF());
            importarIbsMunicipio(item, info.getGrupoIBSMunicipio());
            importarCbs(item, info.getGrupoCBS());
            importarTributacaoRegular(item, info.getGrupoTributacaoRegular());
        }

        GrupoInformacoesIBSCBSMonofasico mono = grupo.getGrupoInformacoesIBSCBSMonofasico();
        if (mono != null) {
            // Quantity stays null when the item has no product; the helper then substitutes zero
            // in the branch that uses it.
            BigDecimal qtd = null;
            if (det.getProduto() != null) {
                qtd = det.getProduto().getQuantidadeTributavel();
            }
            importarMonofasicoRetidoAnteriormente(item, mono, qtd);
        }

        // Order matters, because each of these three overwrites valorIbs and valorCbs. If an item
        // carries both a reversal and an adjustment group, the adjustment values are the ones that
        // remain.
        importarTransferenciaCredito(item, grupo);
        importarEstornoCredito(item, grupo);
        importarAjusteCompetencia(item, grupo);
        return true;
    }

    /** Preenche valores da transferência de crédito. */
    private void importarTransferenciaCredito(ItemTributavelIbsCbsIs item, IBSCBS grupo) {
        if (grupo.getTransferenciaCredito() == null) return;

        item.setValorIbs(grupo.getTransferenciaCredito().getValorIbs());
        item.setValorCbs(grupo.getTransferenciaCredito().getValorCbs());

        // Only NotaFiscalItem has a flag recording which group supplied the amounts; other
        // implementations receive only the values.
        if(item instanceof NotaFiscalItem) {
            NotaFiscalItem notaFiscalItem = (NotaFiscalItem) item;
            notaFiscalItem.setGrupoTransferenciaCredito(true);
        }
    }

    /** Preenche valores do estorno de crédito. */
    private void importarEstornoCredito(ItemTributavelIbsCbsIs item, IBSCBS grupo) {
        if (grupo.getEstornoCredito() == null) return;

        item.setValorIbs(grupo.getEstornoCredito().getValorIbs());
        item.setValorCbs(grupo.getEstornoCredito().getValorCbs());

        if(item instanceof NotaFiscalItem) {
            NotaFiscalItem notaFiscalItem = (NotaFiscalItem) item;
            notaFiscalItem.setGrupoEstornoCredito(true);
        }
    }

    /** Preenche valores do ajuste de competência. */
    private void importarAjusteCompetencia(ItemTributavelIbsCbsIs item, IBSCBS grupo) {
        if (grupo.getAjusteCompetencia() == null) return;

        item.setValorIbs(grupo.getAjusteCompetencia().getValorIbs());
        item.setValorCbs(grupo.getAjusteCompetencia().getValorCbs());

        if(item instanceof NotaFiscalItem) {
            NotaFiscalItem notaFiscalItem = (NotaFiscalItem) item;
            notaFiscalItem.setGrupoAjusteCompetencia(true);
        }
    }

    /** Importa dados do IBS UF. */
    private void importarIbsUf(ItemTributavelIbsCbsIs item, GrupoIBSUF ibsUf) {
        if (ibsUf == null) return;
        item.setAliquotaIbsUf(ibsUf.getAliquota());
        item.setValorIbsUf(ibsUf.getValorIBS());
        // The method references route the shared reduction and deferral helpers to the
        // state-specific fields. The municipal and CBS importers do the same with their own
        // setters.
        aplicarReducao(ibsUf.getGrupoInformacoesReducaoAliquota(),
                item::setReducaoAliquotaIbsUf,
                item::setAliquotaEfetivaIbsUf);
        aplicarDiferimento(ibsUf.getGrupoInformacoesDiferimento(),
                item::setValorIbsUfDiferido,
                item::setPercentualIbsUfDiferido);
    }

    /** Importa dados do IBS Municipal. */
    private void importarIbsMunicipio(ItemTributavelIbsCbsIs item, GrupoIBSMunicipio ibsMun) {
        if (ibsMun == null) return;
        item.setAliquotaIbsMun(ibsMun.getAliquota());
        item.setValorIbsMun(ibsMun.getValorIBS());
        aplicarReducao(ibsMun.getGrupoInformacoesReducaoAliquota(),
                item::setReducaoAliquotaIbsMun,
                item::setAliquotaEfetivaIbsMun);
        aplicarDiferimento(ibsMun.getGrupoInformacoesDiferimento(),
                item::setValorIbsMunDiferido,
                item::setPercentualIbsMunDiferido);
    }

    /** Importa dados da CBS. */
    private void importarCbs(ItemTributavelIbsCbsIs item, GrupoCBS cbs) {
        if (cbs == null) return;
        item.setAliquotaCbs(cbs.getAliquota());
        item.setValorCbs(cbs.getValorCBS());
        aplicarReducao(cbs.getGrupoInformacoesReducaoAliquota(),
                item::setReducaoAliquotaCbs,
                item::setAliquotaEfetivaCbs);
        aplicarDiferimento(cbs.getGrupoInformacoesDiferimento(),
                item::setValorCbsDiferido,
                item::setPercentualCbsDiferido);
    }

    /** Importa informações de tributação regular. */
    private void importarTributacaoRegular(ItemTributavelIbsCbsIs item, GrupoTributacaoRegular trib) {
        if (trib == null) return;
        // Regular-taxation CST and classification go into separate Reg fields, so the main CST and
        // classification set in importar are kept.
        item.setCstIbsCbsReg(trib.getCst());
        item.setCodigoClassificacaoTribReg(trib.getCodigoClassificacao());
        definirClassificacao(item::setIdClassificacaoTributariaReg, trib.getCodigoClassificacao());
        item.setAliquotaEfetIbsUfReg(trib.getAliquotaIBSUF());
        item.setValorIbsUfReg(trib.getValorIBSUF());
        item.setAliquotaEfetIbsMunReg(trib.getAliquotaIBSMunicipio());
        item.setValorIbsMunReg(trib.getValorIBSMunicipio());
        item.setAliquotaEfetivaCbsReg(trib.getAliquotaCBS());
        item.setValorCbsReg(trib.getValorCBS());
    }

    /** Define o identificador da classificação tributária a partir do código. */
    private void definirClassificacao(java.util.function.Consumer<Long> consumer, String codigo) {
        // Skips the lookup for a null code but still calls the consumer, so the target field is
        // reset to null.
        consumer.accept(codigo != null ? buscarIdClassificacao(codigo) : null);
    }

    /** Busca o id da classificação tributária pelo código informado. */
    protected Long buscarIdClassificacao(String codigo) {
        // Protected, so a subclass can replace how a code becomes an id. It returns null when no
        // classification matches the code.
        ClassificacaoTributariaIbsCbs cls = ClassificacaoTributariaIbsCbsRN.getInstance().buscarPorCodigo(codigo);
        return cls != null ? cls.getId() : null;
    }

    /** Aplica valores de redução de alíquota nos campos informados. */
    private void aplicarReducao(GrupoInformacoesReducaoAliquota red,
                                java.util.function.Consumer<BigDecimal> percentual,
                                java.util.function.Consumer<BigDecimal> efetiva) {
        // A missing reduction group leaves both target fields untouched rather than clearing them.
        if (red == null) return;
        percentual.accept(red.getPercentualReducaoAliquota());
        efetiva.accept(red.getAliquotaEfetiva());
    }

    /** Aplica valores de diferimento nos campos informados. */
    private void aplicarDiferimento(GrupoInformacoesDiferimento dif,
                                    java.util.function.Consumer<BigDecimal> valor,
                                    java.util.function.Consumer<BigDecimal> percentual) {
        // As with reductions, an absent deferral group writes nothing; otherwise value and
        // percentage both come from the same group.
        if (dif == null) return;
        valor.accept(dif.getValor());
        percentual.accept(dif.getPercentual());
    }

    /** Importa dados da tributação monofásica que já sofreu retenção anteriormente. */
    private void importarMonofasicoRetidoAnteriormente(ItemTributavelIbsCbsIs item,
                                                       GrupoInformacoesIBSCBSMonofasico mono,
                                                       BigDecimal quantidade) {
        GrupoInformacoesIBSMonofasico ibs = mono.getIbs();
        GrupoInformacoesCBSMonofasico cbs = mono.getCbs();
        // There are two layouts. With neither an IBS nor a CBS sub-group, the consolidated
        // retained group supplies quantity, rates and amounts. Otherwise quantity comes from the
        // product and only the two retained amounts are copied, leaving the retained rates as they
        // were.
        if (ibs == null && cbs == null) {
            GrupoInformacoesIBSCBSMonofasicoRetidoAnteriormente r = mono.getRetidoAnteriormente();
            // If the consolidated group is absent as well, nothing is written.
            if (r == null) return;
            item.setQuantidadeMonoRetIbsCbs(r.getQuantidadeTributadaMonofasicaRetidoAnteriormente());
            item.setAliquotaMonoRetIbs(r.getAliquotaAdRemIbsRetidoAnteriormente());
            item.setValorMonoRetIbs(r.getValorIbsMonofasicoRetidoAnteriormente());
            item.setAliquotaMonoRetCbs(r.getAliquotaAdRemCbsRetidoAnteriormente());
            item.setValorMonoRetCbs(r.getValorCbsMonofasicoRetidoAnteriormente());
        } else {
            // Passes BigDecimal.ZERO as the fallback to Util.getOrElse, so this branch writes a
            // quantity even when det had no product.
            item.setQuantidadeMonoRetIbsCbs(Util.getOrElse(quantidade, BigDecimal.ZERO));
            // Each amount is copied only when its own sub-group and its retained part are both
            // present.
            if (ibs != null && ibs.getRetidoAnteriormente() != null) {
                item.setValorMonoRetIbs(ibs.getRetidoAnteriormente().getValorIbsRetidoAnteriormente());
            }
            if (cbs != null && cbs.getRetidoAnteriormente() != null) {
                item.setValorMonoRetCbs(cbs.getRetidoAnteriormente().getValorCbsRetidoAnteriormente());
            }
        }
    }

}
