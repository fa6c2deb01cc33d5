/*
 * Builds, for one branch and date range, the item-level Fundo de Combate à Pobreza (FCP) entries
 * and nets them into an amount due. buscarListaFCP loads the branch's FCP rates keyed by NCM and
 * stops when the branch's state code is not in the supported list. It then merges three DAO result
 * sets: invoice sales, point-of-sale sales and invoice credits, each mapped row by row into
 * FundoCombatePobrezaProdutoDocumento. A row without a stored FCP value takes the first rate
 * configured for its NCM. buscarValorAPagarFCP adds exits, subtracts entries and floors the total
 * at zero, while the remaining methods supply the grid columns and validation for the rate
 * register.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FundoCombatePobrezaCommonDAO;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FundoCombatePobreza;
import br.telnerio.commons.domain.pojo.FundoCombatePobrezaProdutoDocumento;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.sped.fiscal.UtilSped;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Business rules for FundoCombatePobreza records; every query below goes through the DAO given to
 * the constructor, or a new FundoCombatePobrezaCommonDAO when none is given.
 */
public class FundoCombatePobrezaCommonRN extends AbstractRegraNegocio<FundoCombatePobreza, FundoCombatePobrezaCommonDAO> {

    public FundoCombatePobrezaCommonRN() {
        super(new FundoCombatePobrezaCommonDAO());
    }

    /**
     * Accepts a caller-supplied DAO in place of the default one.
     */
    public FundoCombatePobrezaCommonRN(FundoCombatePobrezaCommonDAO dao) {
        super(dao);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> listaColuna = new ArrayList<>();
        listaColuna.add(new ColunaSQL("", ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), 0, false));
        listaColuna.add(new ColunaSQL(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), 50, true));
        listaColuna.add(new ColunaSQL(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), 10, true));
        listaColuna.add(new ColunaSQL("", NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), 80, true, new String[]{NfCancelamentoIPM.IiIIiiiiiiIiiI("")}));
        listaColuna.add(new ColunaSQL(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), 80, true, new String[]{NfCancelamentoIPM.IiIIiiiiiiIiiI("")}));
        return new GridControler(sessao, this, listaColuna);
    }

    /**
     * Returns the instance held by PoolRegraNegocio instead of building a new one.
     */
    public static FundoCombatePobrezaCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FundoCombatePobrezaCommonRN.class);
    }

    @Override
    public void validarObjeto(int i, FundoCombatePobreza fundoCombatePobreza, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (i != 2) {
            FundoCombatePobreza validarCadastro = getDao().buscarFCPParaConferencia(fundoCombatePobreza.getIdEstado(), fundoCombatePobreza.getIdNcm(), fundoCombatePobreza.getId());
            if (validarCadastro != null) {
                throw new UnicoMensagemUsuarioException(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
            }
            if (Util.bigDecimalNullOrZero(fundoCombatePobreza.getAliquota())) {
                throw new UnicoMensagemUsuarioException(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * Walks the whole list from buscarListaFCP: SAIDA rows add their FCP value and every other
     * type subtracts it. Example: exits of 30.00 and 20.00 with an entry credit of 60.00 give
     * -10.00, which the next step turns into zero.
     */
    public BigDecimal buscarValorAPagarFCP(Filial filial, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
        BigDecimal valorAPagar = BigDecimal.ZERO;
        List<FundoCombatePobrezaProdutoDocumento> listaDocumentos = buscarListaFCP(filial, dataInicial, dataFinal);
        for (FundoCombatePobrezaProdutoDocumento documento : listaDocumentos) {
            if (documento.getTipoDocumento().equals(TipoNotaFiscal.SAIDA)) {
                valorAPagar = valorAPagar.add(documento.getValorFcp());
            } else {
                valorAPagar = valorAPagar.subtract(documento.getValorFcp());
            }
        }
        // A net credit is never returned as a negative amount.
        if (valorAPagar.compareTo(BigDecimal.ZERO) < 0) valorAPagar = BigDecimal.ZERO;
        return valorAPagar;
    }

    /**
     * The state check must pass before any sales query runs, and the rate map and NCM array built
     * here are shared by all three loaders, so their order only affects the order of the returned
     * list.
     */
    public List<FundoCombatePobrezaProdutoDocumento> buscarListaFCP(Filial filial, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {

        List<FundoCombatePobrezaProdutoDocumento> listaFcp = new ArrayList<>();
        List<FundoCombatePobreza> lista = getDao().buscarFCPPorFilial(filial);
        // A branch whose state is not found gets an empty code, which then goes through the same
        // membership check as any other.
        Estado estado = EstadoCommonRN.getInstance().buscarPorId(filial.getIdEstado());
        String uf = (estado == null) ? "" : estado.getCodigo();
        boolean geraCredito = getListaEstadosFcpImplementado().contains(uf);
        // An unsupported state ends the whole calculation with a user message that includes the
        // state code.
        if (!getListaEstadosFcpImplementado().contains(uf)) {
            throw new UnicoMensagemUsuarioException(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI("") + uf + ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
        }
        // groupingBy keeps every rate per NCM and the loaders use the first one; a null NCM id
        // makes groupingBy throw NullPointerException.
        Map<Object, List<FundoCombatePobreza>> mapaFcpPorNcm = lista.stream().collect(Collectors.groupingBy(FundoCombatePobreza::getIdNcm));

        // The NCM ids, duplicates included, restrict each DAO query to products that have a
        // configured rate.
        Long[] listaNcms = lista.stream().map(FundoCombatePobreza::getIdNcm).toArray(Long[]::new);

        listaFcp.addAll(buscarDadosNotasFiscais(filial, dataInicial, dataFinal, listaNcms, mapaFcpPorNcm));

        listaFcp.addAll(buscarDadosPDV(filial, dataInicial, dataFinal, listaNcms, mapaFcpPorNcm));

        // Reaching this line means the state already passed the membership check, so entry credits
        // are appended after both kinds of sales.
        if (geraCredito) {
            listaFcp.addAll(buscarCreditosNotasFiscais(filial, dataInicial, dataFinal, listaNcms, mapaFcpPorNcm));
        }
        return listaFcp;
    }

    /**
     * Maps each invoice sale row to an exit document; when the row has no stored FCP value the
     * rate comes from mapaFcpPorNcm and the base from the ICMS base or from item values.
     */
    private List<FundoCombatePobrezaProdutoDocumento> buscarDadosNotasFiscais(Filial filial, LocalDate dataInicial, LocalDate dataFinal, Long[] listaNcms, Map<Object, List<FundoCombatePobreza>> mapaFcpPorNcm) {
        List<FundoCombatePobrezaProdutoDocumento> listaFcp = new ArrayList<>();

        List<MapResultSet> listaResultado = getDao().buscarVendasNotasFiscais(filial, dataInicial, dataFinal, listaNcms);
        listaResultado.forEach((resultado) -> {
            FundoCombatePobrezaProdutoDocumento fcpDocumento = new FundoCombatePobrezaProdutoDocumento();
            fcpDocumento.setTipoDocumento(TipoNotaFiscal.SAIDA);
            fcpDocumento.setAliquotaIcms((BigDecimal) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
            fcpDocumento.setBaseIcms((BigDecimal) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));
            fcpDocumento.setCfop((String) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
            fcpDocumento.setCodigoProduto((String) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));
            fcpDocumento.setDescricaoProduto((String) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
            fcpDocumento.setDataDocumento((LocalDate) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));
            // A non-null value in one column together with a specific value in another marks the
            // row as NFS_E; otherwise the model is looked up by id through EnumUtils.
            if (resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")) != null && resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")).equals(NfCancelamentoIPM.IiIIiiiiiiIiiI(""))) fcpDocumento.setModeloDocumento(ModeloNotaFiscal.NFS_E);
            else fcpDocumento.setModeloDocumento(EnumUtils.getPorId(ModeloNotaFiscal.class, resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""))));
            fcpDocumento.setNumeroDocumento((String) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
            fcpDocumento.setValorIcms((BigDecimal) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));
            fcpDocumento.setValorItem((BigDecimal) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
            // The taxation text comes from one column when a given column is non-empty and from a
            // fallback column otherwise.
            if (!Util.stringNullOrEmpty((String) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")))) {
                fcpDocumento.setTributacao((String) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
            } else {
                fcpDocumento.setTributacao((String) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));
            }

            // A stored FCP value is taken as is, together with its stored rate and base; a null or
            // zero value means the rate must come from the branch's configuration.
            BigDecimal valorFcp = resultado.getBigDecimal(NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
            if (Util.bigDecimalNullOrZero(valorFcp)) {
                // The row's NCM must be a key of mapaFcpPorNcm, because the map lookup is streamed
                // without a null check and findFirst().get() needs a non-empty list.
                FundoCombatePobreza fundo = mapaFcpPorNcm.get(resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""))).stream().findFirst().get();
                fcpDocumento.setAliquotaFcp(fundo.getAliquota());
                // With no ICMS base, seven item totals are combined, so each must be non-null or
                // the arithmetic throws NullPointerException.
                if (Util.bigDecimalNullOrZero(fcpDocumento.getBaseIcms())) {
                    BigDecimal somaIpi = (BigDecimal) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
                    BigDecimal aliquotaIpi = (BigDecimal) resultado.get("");
                    BigDecimal somaFreteTotal = (BigDecimal) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
                    BigDecimal somaIpiOutrasDespTotal = (BigDecimal) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
                    BigDecimal somaOutrasDespesas = (BigDecimal) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
                    BigDecimal somaFreteTotalIpi = (BigDecimal) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
                    BigDecimal somaFreteTotalCofins = (BigDecimal) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));

                    // Sem base de ICMS: a base do FCP é montada a partir dos valores do item
                    BigDecimal baseFcp = somaIpi.multiply(aliquotaIpi).setScale(2, RoundingMode.HALF_EVEN).subtract(somaFreteTotalIpi).setScale(2, RoundingMode.HALF_EVEN).add(somaFreteTotal).add(somaOutrasDespesas).add(somaIpiOutrasDespTotal).subtract(somaFreteTotalCofins);
                    // Only the first two steps round to two places (HALF_EVEN). Example: somaIpi
                    // 10 times aliquotaIpi 2.5 gives 25.00; minus somaFreteTotalIpi 3 gives 22.00;
                    // plus somaFreteTotal 5, somaOutrasDespesas 1 and somaIpiOutrasDespTotal 2
                    // gives 30.00; minus somaFreteTotalCofins 4 gives 26.00.
                    fcpDocumento.setBaseFcp(baseFcp);
                } else {
                    fcpDocumento.setBaseFcp(fcpDocumento.getBaseIcms());
                }
            } else {
                fcpDocumento.setAliquotaFcp(resultado.getBigDecimal(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
                fcpDocumento.setBaseFcp(resultado.getBigDecimal(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));
                // Only this branch sets the FCP value on the document here.
                fcpDocumento.setValorFcp(valorFcp);
            }
            listaFcp.add(fcpDocumento);
        });

        return listaFcp;
    }

    /**
     * Maps point-of-sale rows to exit documents, dropping ECF rows that are not marked ready and,
     * for the other rows, any CFOP type whose SPED switch is off.
     */
    private List<FundoCombatePobrezaProdutoDocumento> buscarDadosPDV(Filial filial, LocalDate dataInicial, LocalDate dataFinal, Long[] listaNcms, Map<Object, List<FundoCombatePobreza>> mapaFcpPorNcm) {
        // The four SPED switches are read once per call and govern CFOP types 2, 3, 0 and 1 in the
        // filter below.
        boolean considerarFabricacao = filial.getParametroSpedFiscal().isConsideraFCPFabricacao();
        boolean considerarFabricacaoST = filial.getParametroSpedFiscal().isConsideraFCPFabricacaoST();
        boolean considerarVenda = filial.getParametroSpedFiscal().isConsideraFCPVenda();
        boolean considerarVendaST = filial.getParametroSpedFiscal().isConsideraFCPVendaST();

        List<FundoCombatePobrezaProdutoDocumento> listaFcp = new ArrayList<>();

        List<MapResultSet> listaResultado = getDao().buscarVendasPDV(filial, dataInicial, dataFinal, listaNcms);
        for (MapResultSet resultado : listaResultado) {
            // A value of 1 in one column marks the row as ECF; this column and the next one are
            // cast straight to Integer, so they must hold non-null Integer values.
            boolean considerarECF = (((Integer) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI(""))).intValue() == 1);
            // Registros de ECF só entram quando o equipamento está preparado
            boolean considerarFCP = (!considerarECF) || ((Integer) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""))).intValue() == 1;
            // Non-ECF rows always pass; ECF rows pass only when the second column also holds 1.
            if (!considerarFCP) continue;
            FundoCombatePobrezaProdutoDocumento fcpDocumento = new FundoCombatePobrezaProdutoDocumento();

            fcpDocumento.setTipoDocumento(TipoNotaFiscal.SAIDA);
            // ECF rows already carry ICMS rate, base and value, CFOP, number, model and taxation,
            // so they are copied without recalculation.
            if (considerarECF) {
                fcpDocumento.setAliquotaIcms((BigDecimal) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
                fcpDocumento.setBaseIcms((BigDecimal) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));
                fcpDocumento.setValorIcms((BigDecimal) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
                fcpDocumento.setCfop((String) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));
                fcpDocumento.setNumeroDocumento((String) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
                fcpDocumento.setModeloDocumento(EnumUtils.getPorId(ModeloNotaFiscal.class, resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""))));
                if (!Util.stringNullOrEmpty((String) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")))) {
                    fcpDocumento.setTributacao((String) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));
                } else {
                    fcpDocumento.setTributacao((String) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
                }
            } else {
                // Other rows derive ICMS from the tax-situation code, whose text after a marker is
                // read as a rate in hundredths.
                String ippt = (String) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
                BigDecimal baseCalc = BigDecimal.ZERO;
                BigDecimal aliquota = BigDecimal.ZERO;
                BigDecimal valorIcms = BigDecimal.ZERO;

                // Without the marker, base, rate and ICMS all stay zero. Example: a suffix of 1800
                // gives 1800 / 100 = 18.00; a base of 50.00 gives 50.00 × 18.00 = 900.0000, then /
                // 100 at six places = 9.000000. A non-numeric suffix makes new BigDecimal throw
                // NumberFormatException.
                int iQ = ippt.indexOf("");
                if (iQ > -1) {
                    baseCalc = (BigDecimal) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
                    BigDecimal qrEcf = new BigDecimal(ippt.substring(iQ + 1));
                    aliquota = qrEcf.divide(Util.CEM, 2, RoundingMode.HALF_DOWN);
                    valorIcms = baseCalc.multiply(aliquota);
                    // Zero or negative products skip the division and keep their raw scale.
                    if (valorIcms.compareTo(BigDecimal.ZERO) > 0) {
                        valorIcms = valorIcms.divide(Util.CEM, 6, RoundingMode.HALF_DOWN);
                    }
                }

                boolean servico = ippt.startsWith("");

                // The CFOP and its type come from UtilSped, given the service flag, the IPPT
                // looked up by id, whether the product-type column equals the SERVICO id, and one
                // more text column.
                UtilSped.UtilSPEDCfopECF spedCfop = UtilSped.getUtilSPEDCfopECF(servico, filial, EnumUtils.getPorId(IPPT.class, resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""))), resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")).equals(TipoRegistroProduto.SERVICO.getId()), (String) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));

                // The first matching switch that is off drops the row; a CFOP type outside 0 to 3
                // is always kept.
                if ((!considerarFabricacao) && (spedCfop.getTipoCfop() == 2)) continue;
                else if ((!considerarFabricacaoST) && (spedCfop.getTipoCfop() == 3)) continue;
                else if ((!considerarVenda) && (spedCfop.getTipoCfop() == 0)) continue;
                else if ((!considerarVendaST) && (spedCfop.getTipoCfop() == 1)) continue;

                fcpDocumento.setCfop(spedCfop.getCfop());
                fcpDocumento.setAliquotaIcms(aliquota);
                fcpDocumento.setBaseIcms(baseCalc);
                fcpDocumento.setValorIcms(valorIcms);

                // The taxation text is derived from the same code that supplied the ICMS rate.
                fcpDocumento.setTributacao(getTributacaoPaf(ippt));

                // Only an Integer 1 selects CUPOM_FISCAL, because equals compares against a boxed
                // Integer; any other value gives NOTA_FISCAL_VENDA_CONSUMIDOR.
                if (resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")).equals(1)) {
                    fcpDocumento.setModeloDocumento(ModeloNotaFiscal.CUPOM_FISCAL);
                } else {
                    fcpDocumento.setModeloDocumento(ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR);
                }
                // The document number joins two columns with nothing between them; a null column
                // becomes the text null.
                fcpDocumento.setNumeroDocumento(resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")) + "" + resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
            }

            // These four fields are filled the same way for ECF and non-ECF rows.
            fcpDocumento.setDataDocumento((LocalDate) resultado.get(""));
            fcpDocumento.setValorItem((BigDecimal) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));
            fcpDocumento.setDescricaoProduto((String) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
            fcpDocumento.setCodigoProduto((String) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));

            BigDecimal valorFcp = resultado.getBigDecimal(NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
            if (Util.bigDecimalNullOrZero(valorFcp)) {
                FundoCombatePobreza fundo = mapaFcpPorNcm.get(resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""))).stream().findFirst().get();
                fcpDocumento.setAliquotaFcp(fundo.getAliquota());
                // Without an ICMS base the item value becomes the FCP base; unlike the invoice
                // path, no totals are combined.
                if (Util.bigDecimalNullOrZero(fcpDocumento.getBaseIcms())) {
                    fcpDocumento.setBaseFcp(fcpDocumento.getValorItem());
                } else {
                    fcpDocumento.setBaseFcp(fcpDocumento.getBaseIcms());
                }
            } else {
                fcpDocumento.setAliquotaFcp(resultado.getBigDecimal(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
                fcpDocumento.setBaseFcp(resultado.getBigDecimal(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));
                fcpDocumento.setValorFcp(valorFcp);
            }
            listaFcp.add(fcpDocumento);
        }

        return listaFcp;
    }

    /**
     * Maps each invoice credit row to an ENTRADA document with the same column mapping as the
     * sales path, so its FCP value is later subtracted by buscarValorAPagarFCP.
     */
    private List<FundoCombatePobrezaProdutoDocumento> buscarCreditosNotasFiscais(Filial filial, LocalDate dataInicial, LocalDate dataFinal, Long[] listaNcms, Map<Object, List<FundoCombatePobreza>> mapaFcpPorNcm) {
        List<FundoCombatePobrezaProdutoDocumento> listaFcp = new ArrayList<>();

        List<MapResultSet> listaResultado = getDao().buscarCreditosNotasFiscais(filial, dataInicial, dataFinal, listaNcms);
        listaResultado.forEach((resultado) -> {
            FundoCombatePobrezaProdutoDocumento fcpDocumento = new FundoCombatePobrezaProdutoDocumento();
            fcpDocumento.setTipoDocumento(TipoNotaFiscal.ENTRADA);
            fcpDocumento.setAliquotaIcms((BigDecimal) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
            fcpDocumento.setBaseIcms((BigDecimal) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));
            fcpDocumento.setCfop((String) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
            fcpDocumento.setCodigoProduto((String) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));
            fcpDocumento.setDescricaoProduto((String) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
            fcpDocumento.setDataDocumento((LocalDate) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));
            // Same NFS_E rule as in the sales mapping: a non-null column plus a specific value in
            // another decides the model.
            if (resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")) != null && resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")).equals(NfCancelamentoIPM.IiIIiiiiiiIiiI(""))) fcpDocumento.setModeloDocumento(ModeloNotaFiscal.NFS_E);
            else fcpDocumento.setModeloDocumento(EnumUtils.getPorId(ModeloNotaFiscal.class, resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""))));
            fcpDocumento.setNumeroDocumento((String) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
            fcpDocumento.setValorIcms((BigDecimal) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));
            fcpDocumento.setValorItem((BigDecimal) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
            if (!Util.stringNullOrEmpty((String) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")))) {
                fcpDocumento.setTributacao((String) resultado.get(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
            } else {
                fcpDocumento.setTributacao((String) resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));
            }

            BigDecimal valorFcp = resultado.getBigDecimal(NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
            if (Util.bigDecimalNullOrZero(valorFcp)) {
                FundoCombatePobreza fundo = mapaFcpPorNcm.get(resultado.get(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""))).stream().findFirst().get();
                fcpDocumento.setAliquotaFcp(fundo.getAliquota());
                // With a configured rate, the FCP base is the ICMS base as it stands, even when
                // that base is null or zero.
                fcpDocumento.setBaseFcp(fcpDocumento.getBaseIcms());
            } else {
                // A stored FCP value with no stored base falls back to the ICMS base.
                BigDecimal valorBaseFcp = resultado.getBigDecimal(NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
                if (Util.bigDecimalNullOrZero(valorBaseFcp)) {
                    valorBaseFcp = fcpDocumento.getBaseIcms();
                }
                fcpDocumento.setAliquotaFcp(resultado.getBigDecimal(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));
                fcpDocumento.setBaseFcp(valorBaseFcp);
                fcpDocumento.setValorFcp(valorFcp);
            }
            listaFcp.add(fcpDocumento);
        });

        return listaFcp;
    }

    /**
     * Maps a tax-situation code to a TributacaoProduto description: two prefixes give TRIBUTADO,
     * then exact matches are tried in order and the first wins; an unknown code returns an empty
     * string and a null code throws NullPointerException.
     */
    private String getTributacaoPaf(String ippt) {
        if ((ippt.startsWith("")) || (ippt.startsWith(""))) {
            return TributacaoProduto.TRIBUTADO.getDescricao();
        } else if (ippt.equals(NfCancelamentoIPM.IiIIiiiiiiIiiI(""))) {
            return TributacaoProduto.ISENTO.getDescricao();
        } else if (ippt.equals(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""))) {
            return TributacaoProduto.NAO_TRIBUTADO.getDescricao();
        } else if (ippt.equals(NfCancelamentoIPM.IiIIiiiiiiIiiI(""))) {
            return TributacaoProduto.SUBSTITUICAO_TRIBUTARIA.getDescricao();
        } else if (ippt.equals(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""))) {
            return TributacaoProduto.SUBSTITUICAO_TRIBUTARIA.getDescricao();
        } else if (ippt.equals(NfCancelamentoIPM.IiIIiiiiiiIiiI(""))) {
            return TributacaoProduto.ISENTO.getDescricao();
        } else if (ippt.equals(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""))) {
            return TributacaoProduto.NAO_TRIBUTADO.getDescricao();
        }
        return "";
    }

    /**
     * Builds the list of supported state codes, a new two-element list on each call.
     */
    private List<String> getListaEstadosFcpImplementado() {
        return Arrays.asList(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
    }

    /**
     * Tests filial.getEstado() against the same list that buscarListaFCP uses for the state code.
     */
    public boolean filialPossuiFcpImplementado(Filial filial) {
        return getListaEstadosFcpImplementado().contains(filial.getEstado());
    }
}
