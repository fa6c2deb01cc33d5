/*
 * Business rules for card administrators at the point of sale. It builds combo and prompt data
 * sources, finds an administrator from the card data reported by a payment, and looks up fee
 * rates. It also computes card due dates. prazoVencimento is the main entry: it resolves the
 * administrator through getAdministradoraCartao and the flag through BandeiraCartaoRN. It then
 * passes both to getDataVencimentoCartao, which adds the day count from getDiasVencimentoCartao
 * and moves the result to the next business day.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.enuns.TipoCartaoManual;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.pafecf.AdmCartaoIdentificador;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartaoTaxa;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.regranegocio.AdministradoraCartaoCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.pdv.dao.AdministradoraCartaoDAO;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.servidor.facade.FinalizadorFacade;

public class AdministradoraCartaoRN extends AdministradoraCartaoCommonRN {

    /**
     * Created eagerly when the class loads; getInstance always returns this object, though the
     * public constructor still lets callers build others.
     */
    private static final AdministradoraCartaoRN instance = new AdministradoraCartaoRN();

    public static AdministradoraCartaoRN getInstance() {
        return instance;
    }

    public AdministradoraCartaoRN() {
        super(new AdministradoraCartaoDAO());
    }

    /**
     * The debit combo lists administrators typed as debit or as combined credit-and-debit;
     * getComboCredito does the same for credit.
     */
    public UnicoComboboxControler getComboDebito() {
        return new UnicoComboboxControler(this.getDao().getSelectCombo(new TipoCartaoManual[]{TipoCartaoManual.CREDITO_DEBITO, TipoCartaoManual.DEBITO}));
    }

    public UnicoComboboxControler getComboCarteiraDigital() {
        return new UnicoComboboxControler(this.getDao().getSelectComboCarteiraDigital());
    }

    public UnicoComboboxControler getComboCredito() {
        return new UnicoComboboxControler(this.getDao().getSelectCombo(new TipoCartaoManual[]{TipoCartaoManual.CREDITO_DEBITO, TipoCartaoManual.CREDITO}));
    }

    public List<AdministradoraCartao> getComboDebitoWeb() {
        return this.getDao().getComboDebitoWeb();
    }

    public List<AdministradoraCartao> getComboCreditoWeb() {
        return this.getDao().getComboCreditoWeb();
    }

    @Override
    public AdministradoraCartaoDAO getDao() {
        return (AdministradoraCartaoDAO)super.getDao();
    }

    /**
     * The rate row is looked up first for the exact flag. If none is found and a flag was given,
     * the row stored with no flag serves as the administrator's default. With no row at all, or a
     * null flag and no exact row, the result is zero. Only a formaPagamento equal to the debit id
     * yields the debit rate; every other value yields the credit rate.
     */
    public BigDecimal getTaxaAdministradora(Long idAdministradora, Long idBandeiraCartao, int tipoTaxa, int formaPagamento) {
        AdministradoraCartaoTaxa taxa = AdministradoraCartaoTaxaRN.getInstance().getTaxa(idAdministradora, idBandeiraCartao, tipoTaxa);
        if (taxa == null) {
            if (idBandeiraCartao == null) {
                return BigDecimal.ZERO;
            }

            taxa = AdministradoraCartaoTaxaRN.getInstance().getTaxa(idAdministradora, null, tipoTaxa);
            if (taxa == null) {
                return BigDecimal.ZERO;
            }
        }

        if (formaPagamento == TipoFormaPagamentoTef.DEBITO.getId()) {
            return taxa.getTaxaDebito();
        } else {
            return taxa.getTaxaCredito();
        }
    }

    /**
     * Tries each source in a fixed order and the first hit wins. That order is the network code
     * from tef, the name from nomeOuIdentificador, then possivelCodigo as a network code, then
     * possivelNome as a name, and finally the identifier table. Null or empty inputs skip their
     * step. Only tef and the first name lookup are trimmed. If nothing matches, the result is
     * null.
     */
    public AdministradoraCartao getAdministradoraCartao(String tef, String nomeOuIdentificador, String possivelCodigo, String possivelNome) {
        AdministradoraCartao adm = null;
        AdmCartaoIdentificador admIdentificador = null;
        if (!Util.stringNullOrEmpty(tef)) {
            adm = this.buscarPorRede(tef.trim());
        }

        if (adm == null && !Util.stringNullOrEmpty(nomeOuIdentificador)) {
            adm = this.buscarPorNome(nomeOuIdentificador.trim());
        }

        if (adm == null && !Util.stringNullOrEmpty(possivelCodigo)) {
            adm = this.buscarPorRede(possivelCodigo);
        }

        if (adm == null && !Util.stringNullOrEmpty(possivelNome)) {
            adm = this.buscarPorNome(possivelNome);
        }

        if (adm == null && !Util.stringNullOrEmpty(nomeOuIdentificador)) {
            admIdentificador = AdmCartaoIdentificadorRN.getInstance().buscarPorIdentificador(nomeOuIdentificador);
            if (admIdentificador != null) {
                adm = this.buscarPorId(admIdentificador.getIdAdministradora());
            }
        }

        return adm;
    }

    /**
     * A null administrator gives zero days. Otherwise the administrator's credit and debit days
     * are the base, and installment credit days replace credit days when the payment is not
     * cash-equivalent and that value is positive. If a flag-specific relation exists, its values
     * replace the administrator's completely, even when they are zero. For example, with an
     * administrator set to credit 30, debit 1 and installment 60, an installment credit payment
     * gets 60. If the flag relation holds credit 28 and installment 0, it gets 28. Any form other
     * than credit returns the debit days.
     */
    public static int getDiasVencimentoCartao(Sessao sessao, AdministradoraCartao adm, BandeiraCartao bandeira, TipoFormaPagamentoTef formaPagamento, int numeroParcelas) {
        if (adm == null) {
            return 0;
        } else {
            LocalDate dataAtual = DataHoraFactory.getData();
            // Cash-versus-installment is decided by OperacaoRN for the session's branch, using
            // today's date as both date arguments.
            boolean parcelado = !OperacaoRN.getInstance().isPagamentoAVista(sessao.getIdFilial(), dataAtual, dataAtual, formaPagamento, numeroParcelas);
            boolean pagamentoEmCredito = formaPagamento == TipoFormaPagamentoTef.CREDITO;
            int diasVencimento = adm.getPrazoVencimentoCredito();
            int diasVencimentoDebito = adm.getPrazoVencimentoDebito();
            if (parcelado && adm.getPrazoVencimentoCredParc() > 0) {
                diasVencimento = adm.getPrazoVencimentoCredParc();
            }

            RelacionaBandeira relBandeira;
            if (bandeira != null) {
                relBandeira = RelacionaBandeiraRN.getInstance().getRelacionaBandeiraPorIdAdmIdBandeira(adm.getId(), bandeira.getId());
                if (relBandeira != null) {
                    diasVencimento = relBandeira.getPrazoVencimentoCredito();
                    diasVencimentoDebito = relBandeira.getPrazoVencimentoDebito();
                    if (parcelado && relBandeira.getPrazoVencimentoCredParc() > 0) {
                        diasVencimento = relBandeira.getPrazoVencimentoCredParc();
                    }
                }
            }

            return pagamentoEmCredito ? diasVencimento : diasVencimentoDebito;
        }
    }

    public LocalDate prazoVencimento(Sessao sessao, String tef, String nomeOuIdentificador, String possivelCodigo, String possivelNome, LocalDate dataPagamento, TipoFormaPagamentoTef formaPagamento, int numeroParcelas) {
        // Digital wallet and PIX payments have no card settlement delay, so the payment date is
        // returned unchanged.
        if (formaPagamento != TipoFormaPagamentoTef.CARTEIRA_DIGITAL && formaPagamento != TipoFormaPagamentoTef.PIX) {
            // Nulls become empty strings so the flag lookup receives non-null values;
            // getAdministradoraCartao still skips empty strings.
            possivelCodigo = possivelCodigo == null ? "" : possivelCodigo;
            possivelNome = possivelNome == null ? "" : possivelNome;
            return this.getDataVencimentoCartao(sessao, this.getAdministradoraCartao(tef, nomeOuIdentificador, possivelCodigo, possivelNome), BandeiraCartaoRN.getInstance().buscarBandeiraPorCodigoOrNome(possivelCodigo, possivelNome), dataPagamento, formaPagamento, numeroParcelas);
        } else {
            return dataPagamento;
        }
    }

    public LocalDate getDataVencimentoCartao(Sessao sessao, AdministradoraCartao adm, BandeiraCartao bandeira, LocalDate dataPagamento, TipoFormaPagamentoTef formaPagamento, int numeroParcelas) {
        // dataPagamento must not be null. When no administrator is found the offset is zero, so
        // the result is the payment date moved to the next business day.
        LocalDate dataVencimento = dataPagamento.plusDays((long)getDiasVencimentoCartao(sessao, adm, bandeira, formaPagamento, numeroParcelas));
        return FinanceiroDadoRN.getInstance().ajustarParaProximoDiaUtil(dataVencimento, sessao);
    }

    /**
     * The grid and the prompt each keep their own reference and condition lists, so every filter
     * is added to both. With only the wallet flag, the filter is a single equality on
     * carteiradigital. With only the fleet flag, it is a parenthesized group of an equality to
     * zero OR an IS NULL test. With both, the two are joined by E.
     */
    public PromptControler<AdministradoraCartao, AdministradoraCartaoRN> getPrompt(Sessao sessao, boolean somenteCarteiraDigital, boolean somenteFrota) {
        List<ColunaSQL> colunas = new ArrayList();
        colunas.add(new ColunaSQL("", FinalizadorFacade.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL("codigo", JurosItau.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""), 100, true));
        GridControler<AdministradoraCartaoRN> grid = new GridControler(sessao, this, colunas);
        if (somenteCarteiraDigital) {
            grid.addReferencia(new Referencia(new String[]{"carteiradigital"}));
            grid.addCondicao(new Condicao("carteiradigital", Operador.IGUAL, 1));
        }

        if (somenteFrota) {
            grid.addReferencia(new Referencia(new String[]{FinalizadorFacade.IiIIiiiiiiIiiI("")}));
            // The E connector is only added when a wallet condition precedes the group, so a lone
            // fleet filter does not start with a dangling operator.
            if (somenteCarteiraDigital) {
                grid.addCondicao(new Condicao(new OperadorLogico[]{OperadorLogico.E}));
            }

            // The parentheses keep the OR inside the fleet test, so it cannot combine with the
            // wallet condition.
            grid.addCondicao(new Condicao(new Separador[]{Separador.ABRE_PARENTESIS}));
            grid.addCondicao(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
            grid.addCondicao(new Condicao(new OperadorLogico[]{OperadorLogico.OU}));
            grid.addCondicao(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            grid.addCondicao(new Condicao(new Separador[]{Separador.FECHA_PARENTESIS}));
        }

        // The prompt matches typed input against the codigo column, with one additional column
        // passed in the array.
        PromptControler<AdministradoraCartao, AdministradoraCartaoRN> prompt = new PromptControler(grid, new ColunaSQL("codigo"), new ColunaSQL[]{new ColunaSQL(JurosItau.IiIIiiiiiiIiiI(""))});
        if (somenteCarteiraDigital) {
            prompt.addReferencia(new Referencia(new String[]{"carteiradigital"}));
            prompt.addCondicao(new Condicao("carteiradigital", Operador.IGUAL, 1));
        }

        if (somenteFrota) {
            prompt.addReferencia(new Referencia(new String[]{FinalizadorFacade.IiIIiiiiiiIiiI("")}));
            if (somenteCarteiraDigital) {
                prompt.addCondicao(new Condicao(new OperadorLogico[]{OperadorLogico.E}));
            }

            prompt.addCondicao(new Condicao(new Separador[]{Separador.ABRE_PARENTESIS}));
            prompt.addCondicao(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
            prompt.addCondicao(new Condicao(new OperadorLogico[]{OperadorLogico.OU}));
            prompt.addCondicao(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            prompt.addCondicao(new Condicao(new Separador[]{Separador.FECHA_PARENTESIS}));
        }

        return prompt;
    }

    /** Prompt of the digital wallets only. */
    public PromptControler<AdministradoraCartao, AdministradoraCartaoRN> getPromptCarteiraDigital(Sessao sessao) {
        return getPrompt(sessao, true, false);
    }

    /**
     * Delegates to the DAO, which supplies the external operator code stored for the
     * administrator.
     */
    public Integer getCodigoOperadoraConciflex(Long idAdministradora) {
        return this.getDao().getCodigoOperadoraConciflex(idAdministradora);
    }

}
