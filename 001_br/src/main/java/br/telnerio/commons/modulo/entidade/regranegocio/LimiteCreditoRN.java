/*
 * Decides whether a sales document, service order or service-order billing record must pass a
 * customer credit-limit check, works out the amount to check, and hands the check to the entity
 * rules, which may throw UnicoMensagemUsuarioException. The decision methods combine branch
 * properties read through PropriedadeRN with whether the payment condition counts as cash. Both
 * public isVendaAVistaParaLimiteCredito overloads funnel into one package-private version that
 * also weighs the term and post-term amounts. The validar methods choose the client, document
 * type, amount and overdue flag before delegating. A query method sums document values for credit
 * usage, and buscaLimiteCreditoExibicao gathers limits for display.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.OperadorNumeros;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractFaturamento;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoDadosFinanceiroFaturamento;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.entidade.ConfiguracaoLimiteCredito;
import br.telnerio.commons.domain.pojo.entidade.LimiteCreditoWrapper;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.CondicaoPagamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;
import br.telnerio.commons.modulo.vendas.AcaoEscolhidaClienteComAtraso;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import evlarix.integracao.food99.json.SponsorshipValue;

public class LimiteCreditoRN extends AbstractRegraNegocioSimplificada {

    /**
     * Lazily created by getInstance on first call and reused afterwards; nothing here ever resets
     * it.
     */
    private static LimiteCreditoRN instance;

    /**
     * Returns true when the dav must go through the credit check, based on property 479 or 501,
     * its document type, and whether it counts as a cash sale.
     */
    public boolean isVerificarLimiteCredito(Sessao sessao, AbstractDav dav) {
        boolean emissaoNFece = false;
        int propriedade;

        // Only a Dav of type ORCAMENTO or an OrcamentoFaturamento is governed by property 501;
        // every other document reads property 479.
        if (!(dav instanceof Dav && dav.getTipodocumento().equals(TipoDocumentoDAV.ORCAMENTO)) && !(dav instanceof OrcamentoFaturamento)) {
            propriedade = 479;
        } else {
            propriedade = 501;
        }

        // DAV_OS, PREVENDA and VendaNfce documents enter the check even when the chosen property
        // is off.
        if (TipoDocumentoDAV.DAV_OS.equals(dav.getTipodocumento()) ||
                TipoDocumentoDAV.PREVENDA.equals(dav.getTipodocumento()) ||
                dav instanceof VendaNfce) {
            emissaoNFece = true;
        }
        if (emissaoNFece || PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), propriedade)) {
            emissaoNFece = true;
            boolean ignorarAtrasoVistoAVista = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 711);
            // A cash sale is exempt unless property 711 is on; e.g. a PREVENDA with a cash
            // condition and 711 off returns false.
            if (isVendaAVistaParaLimiteCredito(dav) && !ignorarAtrasoVistoAVista) {
                emissaoNFece = false;
            }

        } else {
            emissaoNFece = false;
        }

        return emissaoNFece;
    }

    /**
     * Used when generating an order: requires property 479 on and 501 off, and for a cash sale the
     * answer then becomes the value of property 711.
     */
    public boolean isVerificarLimiteCreditoGerarPedido(Sessao sessao, AbstractDav dav) {
        boolean emissaoNFe = false;

        emissaoNFe = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 479) &&
                !PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 501);

        if (emissaoNFe && isVendaAVistaParaLimiteCredito(dav)) {
            emissaoNFe = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 711);
        }

        return emissaoNFe;
    }

    /**
     * Resolves the cash condition and property 711 from the session branch, then applies the pure
     * rule below.
     */
    public boolean isVerificarLimiteCreditoNotaFiscal(Sessao sessao, Long idCondicaoPagamento, BigDecimal vlrAPrazo, BigDecimal vlrPosAPrazo) {
        boolean utilizarLimiteCredito;

        utilizarLimiteCredito = isVerificarLimiteCreditoNotaFiscal(CondicaoPagamentoRN.getInstance().isCondicaoPagamentoAVista(idCondicaoPagamento),
                PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 711),
                vlrAPrazo,
                vlrPosAPrazo);

        return utilizarLimiteCredito;
    }

    /**
     * Credit is checked only when the term amount is positive; a null vlrAPrazo throws from
     * compareTo. A cash sale is then skipped unless the second flag is true, e.g. term 100 with a
     * cash condition whose term minus post-term is 0 and the flag false returns false.
     */
    boolean isVerificarLimiteCreditoNotaFiscal(boolean isCondicaoPagamentoAVista, boolean isTipoFinanceiroInformado, BigDecimal vlrAPrazo, BigDecimal vlrPosAPrazo) {
        boolean apurarLimiteCredito = vlrAPrazo.compareTo(BigDecimal.ZERO) > 0;

        if (apurarLimiteCredito) {
            // Passes true as the financial-data flag, so the term-minus-post-term test always
            // applies here.
            if (isVendaAVistaParaLimiteCredito(isCondicaoPagamentoAVista, true, vlrAPrazo, vlrPosAPrazo) && !isTipoFinanceiroInformado) {
                apurarLimiteCredito = false;
            }
        }
        return apurarLimiteCredito;
    }

    /**
     * Financial data counts as informed only for the document types accepted by
     * isFinanceiroInformado.
     */
    public boolean isVendaAVistaParaLimiteCredito(AbstractDav dav) {
        boolean keepLimiteAVista = false;
        keepLimiteAVista = isVendaAVistaParaLimiteCredito(CondicaoPagamentoRN.getInstance().isCondicaoPagamentoAVista(dav.getIdcondicaopagamento()), isFinanceiroInformado(dav.getTipodocumento()), dav.getAPrazo(), dav.getPosAPrazo());
        return keepLimiteAVista;
    }

    public boolean isVendaAVistaParaLimiteCredito(Long idCondicaoPagamento, BigDecimal vlrAPrazo, BigDecimal vlrPosAPrazo) {
        boolean keepLimiteAVista = false;
        keepLimiteAVista = isVendaAVistaParaLimiteCredito(CondicaoPagamentoRN.getInstance().isCondicaoPagamentoAVista(idCondicaoPagamento), true, vlrAPrazo, vlrPosAPrazo);
        return keepLimiteAVista;
    }

    /**
     * A sale counts as cash only with a cash payment condition; when financial data is informed
     * and term minus post-term is positive it stops counting as cash. Example: term 100, post-term
     * 40 gives 60, so false; term 50, post-term 50 gives 0, so true. With the flag false the
     * amounts are never read.
     */
    boolean isVendaAVistaParaLimiteCredito(boolean isCondicaoPagamentoAVista, boolean isTipoFinanceiroInformado,
                                           BigDecimal vlrAPrazo, BigDecimal vlrPosAPrazo) {
        boolean keepLimiteAVista = false;


        if (isCondicaoPagamentoAVista) {
            keepLimiteAVista = true;

            if (isTipoFinanceiroInformado && (!Util.bigDecimalNullOrZeroOrMenorZero(vlrAPrazo.subtract(vlrPosAPrazo)))) {
                keepLimiteAVista = false;
            }
        }
        return keepLimiteAVista;
    }

    /**
     * True only for PEDIDO_FATURAMENTO with FINANCEIRO_PEDIDO active or PEDIDO with FINANCEIRO_DAV
     * active.
     */
    private boolean isFinanceiroInformado(TipoDocumentoDAV tipoDocumentoDAV) {
        if ((TipoDocumentoDAV.PEDIDO_FATURAMENTO.equals(tipoDocumentoDAV) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_PEDIDO)) ||
                (TipoDocumentoDAV.PEDIDO.equals(tipoDocumentoDAV) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DAV))) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * Checks only when the term amount is non-null and non-zero, and never when the condition is
     * cash while property 711 is off.
     */
    public boolean isVerificarLimiteCredito(Sessao sessao, OrdemServicoDadosFinanceiroFaturamento odff) {
        boolean emissaoNFe = false;

        if (!Util.bigDecimalNullOrZero(odff.getValorAPrazo()) && !(CondicaoPagamentoCommonRN.getInstance().isCondicaoPagamentoAVista(odff.getIdCondicaoPagamento()) &&
                !PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 711))) {
            emissaoNFe = true;
        }

        return emissaoNFe;
    }

    /**
     * Service orders are checked by default; only a cash condition with property 711 off turns the
     * check off.
     */
    public boolean isVerificarLimiteCredito(Sessao sessao, OrdemServico o) {
        boolean emissaoNFe = true;

        if (CondicaoPagamentoRN.getInstance().isCondicaoPagamentoAVista(o.getIdCondicaoPagamento())) {
            boolean irCobrarSeVistaOS = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 711);

            if (!irCobrarSeVistaOS) {
                emissaoNFe = false;
            }
        }

        return emissaoNFe;
    }

    /**
     * Starts from the full document value; when financial data is informed and term plus cash is
     * non-zero, only the term part is checked. Example: value 300, term 200, cash 100 gives 200. A
     * null term or cash amount throws from add on that path.
     */
    public BigDecimal getValorValidacaoLimiteCredito(AbstractDav dav) {
        BigDecimal valor = dav.getValor();

        if (this.isFinanceiroInformado(dav.getTipodocumento()) && !Util.bigDecimalNullOrZero(dav.getAPrazo().add(dav.getAVista()))) {
            valor = dav.getAPrazo();
        }

        return valor;
    }

    public void validarLimiteCredito(Sessao sessao, AbstractDav dav) throws UnicoMensagemUsuarioException {
        // The flag is true when no releasing user is recorded, i.e. the id is null or zero.
        boolean ignorarAtraso = Util.longNullOuZero(dav.getIdUsuarioLiberouAtraso()) ? true : false;

        // For billing documents the document's own isValidarDocumentosEmAtraso replaces the
        // releasing-user test.
        if (dav instanceof AbstractFaturamento) {
            ignorarAtraso = ((AbstractFaturamento) dav).isValidarDocumentosEmAtraso();
        }

        // When the customer chose an action for overdue documents, the flag stays true only if
        // that action is LIBERAR_A_VISTA and the sale does not count as cash.
        if (ignorarAtraso && dav.getAcaoEscolhidaClienteComAtraso() != null) {
            ignorarAtraso = dav.getAcaoEscolhidaClienteComAtraso().equals(AcaoEscolhidaClienteComAtraso.LIBERAR_A_VISTA) && !this.isVendaAVistaParaLimiteCredito(dav);
        }

        EntidadeCommonRN.getInstance().verificaSeEstourouLimiteCreditoCliente(sessao, dav.getIdCliente(), dav.getIdTipoDocumentoFinanceiro(),
                this.getValorValidacaoLimiteCredito(dav), ignorarAtraso, dav.getId(), null);
    }

    /**
     * Client and releasing user come from the first service order, so an empty list fails on
     * get(0); every order id in the list is passed as a document to ignore, and the amount checked
     * is the term value.
     */
    public void validarLimiteCredito(Sessao sessao, OrdemServicoDadosFinanceiroFaturamento odff, List<OrdemServico> listaOrdemServico) throws UnicoMensagemUsuarioException {
        OrdemServico o = listaOrdemServico.get(0);
        EntidadeCommonRN.getInstance().verificaSeEstourouLimiteCreditoClienteIgnorandoDocumentos(sessao, o.getIdCliente(), odff.getIdTipoDocumento(),
                odff.getValorAPrazo(), Util.longNullOuZero(o.getIdUsuarioLiberouAtraso()), null, listaOrdemServico.stream().map(OrdemServico::getId).collect(Collectors.toList()));
    }


    /**
     * Checks the order's full value with the overdue flag set to true.
     */
    public void validarLimiteCredito(Sessao sessao, OrdemServico o) throws UnicoMensagemUsuarioException {
        this.validarLimiteCredito(sessao, o, null, true);
    }

    public void validarLimiteCredito(Sessao sessao, OrdemServico o, BigDecimal valor, boolean ignorarAtraso) throws UnicoMensagemUsuarioException {
        // A null or zero amount falls back to the order's own value.
        if (Util.bigDecimalNullOrZero(valor)) {
            valor = o.getValor();
        }
        EntidadeRN.getInstance().verificaSeEstourouLimiteCreditoCliente(sessao, o.getIdCliente(), o.getIdTipoDocumentoFinanceiro(), valor, ignorarAtraso, null, o.getId());
    }

    /**
     * Soma os valores dos documentos do tipo informado com status aberto ou fechado.
     *
     * @return BigDecimal
     */
    public BigDecimal buscarTotalDocumentoPorTipoAbertoPorCliente(TipoDocumentoDAV tipoDocumentoDAV, List<Long> listaIdTipoDocx, Long formaPagamento, boolean apenasSemParcela, Long... listaId) {
        BigDecimal totalZerado = BigDecimal.ZERO;

        boolean possuiFinanceiroDoc = false;

        // VENDA_NFCE always counts as carrying financial data; the two order types need their
        // feature active.
        if (TipoDocumentoDAV.PEDIDO_FATURAMENTO.equals(tipoDocumentoDAV) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_PEDIDO) || //Possui financeiro em Pedido Faturamento
                TipoDocumentoDAV.PEDIDO.equals(tipoDocumentoDAV) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DAV) || //Possui financeiro em Pedido
                TipoDocumentoDAV.VENDA_NFCE.equals(tipoDocumentoDAV)) {

            possuiFinanceiroDoc = true;
        }

        String coluna = "";

        if (possuiFinanceiroDoc) {
            coluna = SponsorshipValue.IiIIiiiiiiIiiI("");
        }

        // Codes -1 to -4 only change which column is summed; they add no filter, because the
        // filter below needs a positive id.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO) && !Util.longNullOuZero(formaPagamento)) {
            if (formaPagamento.equals(Long.valueOf(-1L))) {
                coluna = EmpresaApuracaoCbs.IiIIiiiiiiIiiI("");

            } else if (formaPagamento.equals(Long.valueOf(-2L))) {
                coluna = SponsorshipValue.IiIIiiiiiiIiiI("");

            } else if (formaPagamento.equals(Long.valueOf(-3L))) {
                coluna = EmpresaApuracaoCbs.IiIIiiiiiiIiiI("");

            } else if (formaPagamento.equals(Long.valueOf(-4L))) {
                coluna = SponsorshipValue.IiIIiiiiiiIiiI("");
            }
        }

        USelect select = new USelect(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(Funcao.SUM, coluna, SponsorshipValue.IiIIiiiiiiIiiI(""), new Object[0]));

        select.add(new Referencia(EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(SponsorshipValue.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(SponsorshipValue.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaId));
        select.add(new Referencia(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""), new String[]{EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")}));

        // Unless only unparcelled documents are wanted, a further reference and an exclusion are
        // added; one column choice outside VENDA_NFCE gets a bracketed OR condition instead of the
        // single exclusion.
        if (!apenasSemParcela) {
            select.add(new Referencia(SponsorshipValue.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), new String[]{SponsorshipValue.IiIIiiiiiiIiiI("")}));

            if (EmpresaApuracaoCbs.IiIIiiiiiiIiiI("").equals(coluna) && !TipoDocumentoDAV.VENDA_NFCE.equals(tipoDocumentoDAV)) {
                select.add(new Referencia(SponsorshipValue.IiIIiiiiiiIiiI("")));
                select.add(new Referencia(EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")));
                select.add(new Condicao(OperadorLogico.E));
                select.add(new Condicao(Separador.ABRE_PARENTESIS));
                select.add(new Condicao(SponsorshipValue.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new String[]{"", ""}));
                select.add(new Condicao(OperadorLogico.OU));
                select.add(new Condicao(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), OperadorNumeros.MAIOR_QUE, SponsorshipValue.IiIIiiiiiiIiiI("")));
                select.add(new Condicao(Separador.FECHA_PARENTESIS));

            } else {
                select.add(new Condicao(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new String[]{"", ""}));
            }
        }

        select.add(new Condicao(SponsorshipValue.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusDAV.ABERTO.getId(), StatusDAV.FECHADO.getId()}));
        select.add(new Condicao(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoDocumentoDAV.getId().intValue()));
        select.add(new Condicao(SponsorshipValue.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

        // A positive payment-method id adds a join and keeps only documents with that method.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO) && !Util.longNullOuZero(formaPagamento) && formaPagamento.compareTo(Long.valueOf(0L)) > 0) {
            select.add(new Referencia(EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(SponsorshipValue.IiIIiiiiiiIiiI(""), Operador.IGUAL, formaPagamento));
        }

        // A non-empty listaIdTipoDocx excludes those ids; null or empty adds no condition.
        if (!Util.listNullOrEmpty(listaIdTipoDocx)) {
            select.add(new Referencia(""));
            select.add(new Condicao("", Operador.NAO_CONTIDO_EM, listaIdTipoDocx.toArray(new Long[0])));
        }

        Sql sql = new Sql(select);
        sql.executaQuery();
        // Only the first row is read, since the aggregate yields at most one.
        if (sql.next()) {
            totalZerado = sql.getBigDecimal(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }
        sql.close();

        return totalZerado;
    }

    /**
     * Creates the singleton on first use without synchronization, so concurrent first calls can
     * each build an instance.
     */
    public static LimiteCreditoRN getInstance() {
        if (instance == null) {
            instance = new LimiteCreditoRN();
        }

        return instance;
    }

    /**
     * Builds the limit configuration from the session branch, loads the entity's overall limit and
     * its available per-payment-method limits with it, and wraps both for display.
     */
    public LimiteCreditoWrapper buscaLimiteCreditoExibicao(Sessao sessao, Long idEntidade) {
        Filial filial = sessao.getFilial();

        ConfiguracaoLimiteCredito configuracaoLimiteCredito = new ConfiguracaoLimiteCredito(filial);

        LimiteCreditoEntidade lc = EntidadeRN.getInstance().buscaLimiteCredito(idEntidade, configuracaoLimiteCredito);

        List formaPgmtos = LimiteCreditoFormaPgmtoRN.getInstance().buscaLimitesFormaPgmtoDisponivel(idEntidade, configuracaoLimiteCredito);
        return new LimiteCreditoWrapper(lc, formaPgmtos);
    }
}
