/*
 * Translates the text codes of a ProdutoAlertaFiscal record into this system's tax values: ICMS
 * tributação and CST/CSOSN enums, product origin, and ids for NCM, CEST, fiscal benefit and
 * PIS/COFINS revenue nature. Each public method reads its own part of the record (getSaida,
 * getFederal or getDetalhamento) and keeps no state between calls, so callers may invoke them in
 * any order. Codes are trimmed to the form the enum and lookup calls match on, and most methods
 * return null when the field is empty or nothing matches. Only buscarCestAlertaFiscal writes,
 * creating a Cest when its code is not found.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.alertafiscal.ProdutoAlertaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.fiscal.BeneficioFiscal;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProdutoAlertaFiscalCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.integracao.integracaoalertafiscal.dao.ProdutoAlertaFiscalDAO;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;

import java.util.Arrays;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class ProdutoAlertaFiscalRN extends ProdutoAlertaFiscalCommonRN {

    public ProdutoAlertaFiscalRN() {
        // The business rule is built on a new ProdutoAlertaFiscalDAO, which is what getDao casts
        // back to.
        super(new ProdutoAlertaFiscalDAO());
    }

    @Override
    protected ProdutoAlertaFiscalDAO getDao() {
        // The cast holds as long as the superclass keeps the DAO given in the constructor.
        return (ProdutoAlertaFiscalDAO) super.getDao();
    }

    public static ProdutoAlertaFiscalRN getInstance() {
        // Returns the instance held by PoolRegraNegocio rather than a new object.
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoAlertaFiscalRN.class);
    }

    public TributacaoProduto buscarTributacaoPafAlertaFiscal(Filial filial, ProdutoAlertaFiscal alertaFiscal) {
        TributacaoProduto tributacao = null;
        String csticms = alertaFiscal.getSaida().getCstIcmsSaidaConsumidorFinal();
        // Three-character CSTs start with the origin digit, so characters 1 and 2 give the
        // two-digit ICMS code, e.g. "060" becomes "60"; shorter or null values are looked up as
        // they are.
        if (csticms != null && csticms.length() > 2) {
            csticms = csticms.substring(1, 3);
        }
        CstICMS icms = EnumUtils.getPorId(CstICMS.class, csticms);
        // Stays null when the CST is unknown or has no tributação, and null is what the method
        // then returns.
        if (icms != null && icms.getTributacaoProduto() != null) {
            tributacao = icms.getTributacaoProduto();
        }
        boolean isUninfce = LicencaManager.getInstance().isUninfce() || LicencaManager.getInstance().isUniNfcePlus(filial.getCnpj());
        // Util.CEM is compared with compareTo so scale does not matter; the check needs both a 100
        // reduction and a TRIBUTADO tributação.
        boolean is100ReducaoBase = Util.CEM.compareTo(alertaFiscal.getSaida().getReducaoBaseConsumidorFinal()) == 0 && TributacaoProduto.TRIBUTADO.equals(tributacao);

        // Without a UniNFC-e licence, a TRIBUTADO item whose consumer-final base is fully reduced
        // is reported as ISENTO instead.
        if (!isUninfce && is100ReducaoBase) {
            tributacao = TributacaoProduto.ISENTO;
        }

        return tributacao;

    }

    public OrigemProduto buscarOrigemAlertaFiscal(ProdutoAlertaFiscal fiscal) {
        if (!Util.stringNullOrEmpty(fiscal.getDetalhamento().getTipoProduto())) {
            // Matches the detail's tipoProduto exactly, case included, against each OrigemProduto
            // description; the first match wins.
            Optional<OrigemProduto> optTipoProduto = Arrays.asList(OrigemProduto.values()).stream()
                    .filter(op -> op.getDescricao().equals(fiscal.getDetalhamento().getTipoProduto())).findFirst();
            if (optTipoProduto.isPresent()) {
                return optTipoProduto.get();
            }
        }
        return null;
    }

    public Long buscarNcmAlertaFiscal(ProdutoAlertaFiscal fiscal) {
        if (!Util.stringNullOrEmpty(fiscal.getDetalhamento().getNcm())) {
            String ncm = fiscal.getDetalhamento().getNcm();
            // Every occurrence of the string returned by this helper is removed before the NCM and
            // its NcmEx are looked up together.
            ncm = ncm.replace(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), "");
            Ncm tipoProduto = NcmRN.getInstance().buscarNcm(ncm, fiscal.getDetalhamento().getNcmEx());
            if (tipoProduto != null) {
                return tipoProduto.getId();
            }
        }
        return null;
    }

    public Long buscarCestAlertaFiscal(Sessao sessao, ProdutoAlertaFiscal alertaFiscal) throws UnicoMensagemUsuarioException {
        if (!Util.stringNullOrEmpty(alertaFiscal.getSaida().getCodigoCest())) {
            String cestString = alertaFiscal.getSaida().getCodigoCest();
            // The lookup uses the code stripped with the IcmsCTe helper, while a new record below
            // is stored with the code stripped by the other helper.
            cestString = cestString.replace(IcmsCTe.IiIIiiiiiiIiiI(""), "");
            Cest cest = CestRN.getInstance().buscarPorCodigo(cestString);
            // An unknown CEST is created from the alert's code and description and saved in the
            // caller's session, so later calls find it.
            if (cest == null) {
                cest = new Cest();
                cest.setCodigo(alertaFiscal.getSaida().getCodigoCest().replace(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ""));
                cest.setDescricao(alertaFiscal.getSaida().getDescricaoCest());
                CestRN.getInstance().incluir(cest, sessao);
            }
            // Returns getId of the found Cest, or of the object just passed to incluir.
            return cest.getId();
        }
        return null;
    }

    public Long buscarBeneficioFiscalConsumidorFinal(ProdutoAlertaFiscal fiscal) throws UnicoMensagemUsuarioException {
        return buscarIdBeneficioFiscal(fiscal.getSaida().getCodigoBeneficioConsumidorFinal());
    }

    public Long buscarBeneficioFiscalRevenda(ProdutoAlertaFiscal fiscal) throws UnicoMensagemUsuarioException {
        return buscarIdBeneficioFiscal(fiscal.getSaida().getCodigoBeneficioRevenda());
    }

    /**
     * A null or empty code skips the lookup; a code with no BeneficioFiscal also gives null.
     */
    private Long buscarIdBeneficioFiscal(String cod) {
        Long id = null;

        BeneficioFiscal fiscal = null;
        if (!Util.stringNullOrEmpty(cod)) {
            fiscal = BeneficioFiscalRN.getInstance().buscarPorCodigo(cod);

            if (fiscal != null) {
                id = fiscal.getId();
            }
        }

        return id;
    }

    public CstPisCofins buscarCstPisCofinsSaida(ProdutoAlertaFiscal fiscal) {
        // StringUtils.right keeps the last two characters, e.g. "001" gives "01"; a null CST stays
        // null and so finds no enum.
        return EnumUtils.getPorId(CstPisCofins.class, StringUtils.right(fiscal.getFederal().getCstPisCofinsSaida(), 2));
    }

    public CstPisCofins buscarCstPisCofinsEntrada(ProdutoAlertaFiscal fiscal) {
        return EnumUtils.getPorId(CstPisCofins.class, StringUtils.right(fiscal.getFederal().getCstPisCofinsEntrada(), 2));
    }

    public Long buscarReceitaSemContribuicaoAlertaFiscal(ProdutoAlertaFiscal fiscal) {
        CstPisCofins cstPisCofins = buscarCstPisCofinsSaida(fiscal);
        if (cstPisCofins != null) {

            // The revenue nature is looked up together with the exit CST; without a recognised CST
            // no lookup is made.
            ReceitaSemContribuicao rec = ReceitaSemContribuicaoRN.getInstance().buscarReceita(fiscal.getFederal().getPisCofinsNaturezaReceita(), cstPisCofins);
            if (rec != null) {
                return rec.getId();
            }
        }
        return null;
    }

    public CstICMS buscarTributacaoNfceSat(Filial filial, ProdutoAlertaFiscal fiscal) {
        String csticms = fiscal.getSaida().getCstIcmsSaidaConsumidorFinal();

        // Simples Nacional branches keep the full code, while others drop the origin digit as in
        // buscarTributacaoPafAlertaFiscal.
        if (!filial.isSimplesNacional() && csticms != null && csticms.length() > 2) {
            csticms = csticms.substring(1, 3);
        }

        CstICMS cst = EnumUtils.getPorId(CstICMS.class, csticms);
        // Only CSTs in the NFC-e/SAT list are accepted; any other valid CST returns null.
        if (cst != null && CstICMS.getListaCstNfceSat().contains(cst)) {
            return cst;
        }
        return null;
    }

    public CstICMS buscarTributacaoNFe(Filial filial, ProdutoAlertaFiscal fiscal) {
        String csticms = fiscal.getSaida().getCstIcmsSaidaRevenda();

        // Same trimming as for NFC-e, but from the revenda CST and with no list filter below.
        if (!filial.isSimplesNacional() && csticms != null && csticms.length() > 2) {
            csticms = csticms.substring(1, 3);
        }

        CstICMS cst = EnumUtils.getPorId(CstICMS.class, csticms);
        return cst;
    }

    public CstSNICMS buscarTributacaoNfceSatSimplesNacional(Filial filial, ProdutoAlertaFiscal fiscal) {
        String csosn = fiscal.getSaida().getCodigoCsosn();
        // When no CSOSN is given, the consumer-final CST is used untrimmed as the CSOSN.
        csosn = (Util.stringNullOrEmpty(csosn)) ? fiscal.getSaida().getCstIcmsSaidaConsumidorFinal() : csosn;

        CstSNICMS cst = EnumUtils.getPorId(CstSNICMS.class, csosn);
        // Only codes in the PAF list are returned; others give null.
        if (cst != null && CstSNICMS.getListaTributacaoPaf().contains(cst)) {
            return cst;
        }
        return null;
    }

    public CstSNICMS buscarTributacaoNfeSimplesNacional(Filial filial, ProdutoAlertaFiscal fiscal) {
        String csosn = fiscal.getSaida().getCodigoCsosn();
        // Same fallback as the NFC-e variant, but any CSOSN the enum recognises is returned.
        csosn = (Util.stringNullOrEmpty(csosn)) ? fiscal.getSaida().getCstIcmsSaidaConsumidorFinal() : csosn;
        return EnumUtils.getPorId(CstSNICMS.class, csosn);
    }

}
