/*
 * Checks one invoice item together with its emitter and throws UnicoMensagemUsuarioException at
 * the first rule that fails; most messages end with the item number. validar runs the product
 * checks first, then takes one tax path: the simplified ICMS group, the regular ICMS groups, or
 * ISS. Money amounts are checked by recomputing them: quantity times price for the gross value,
 * gross minus discount plus expenses for the net value, and base times rate divided by Util.CEM at
 * two decimals for tax values. decodeString is a separate static helper that none of the
 * validation methods call.
 */
package evdemex.nfce;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EmitenteNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIssNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms00NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSnNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.nfe.CodigoRegimeTributarioNFE;

import java.math.BigDecimal;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class ValidarDetalheNfce {

    /**
     * Item under validation; only read after construction. Its product and tax groups drive every
     * check.
     */
    private final DetalheNFE detalhe;
    /**
     * Emitter of the invoice; its tax regime picks the ICMS path, and its municipal registration
     * and CNAE are required on the ISS path.
     */
    private final EmitenteNFE emitente;

    /**
     * Only stores the references and checks nothing, so null input shows up later, when validar
     * runs.
     */
    public ValidarDetalheNfce(DetalheNFE detalhe, EmitenteNFE emitente) {
        this.detalhe = detalhe;
        this.emitente = emitente;
    }

    /**
     * Product rules run before any tax rule, so an item with both bad product data and a bad tax
     * group reports the product error.
     */
    public void validar() throws UnicoMensagemUsuarioException {
        validarProduto();
        // An item must carry ICMS or ISS.
        if (this.detalhe.getImposto().getIcms() == null && this.detalhe.getImposto().getIss() == null) {
            throw new UnicoMensagemUsuarioException(Configuracao.IiIIiiiiiiIiiI(""), 
                    ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + detalhe.getNumeroItem());
        } //fim de if (detalhe.getImposto().getIcms() == null && detalhe.getImposto().getIss() == null)
        // When both ICMS and ISS are present, ICMS wins and ISS is never checked.
        if (this.detalhe.getImposto().getIcms() != null) {
            // The simplified path needs both a SIMPLES_NACIONAL or MEI emitter and a filled
            // simplified group. A SIMPLES_NACIONAL emitter whose item has no simplified group
            // falls through to the regular ICMS checks.
            if ((this.emitente.getCodigoRegimeTributario() == CodigoRegimeTributarioNFE.SIMPLES_NACIONAL
                    || this.emitente.getCodigoRegimeTributario() == CodigoRegimeTributarioNFE.MEI)
                    && this.detalhe.getImposto().getIcms().getIcmsSnNFE() != null) {
                validarIcmsSN(this.detalhe.getImposto().getIcms(), detalhe.getNumeroItem());
            } else {
                validarIcms(this.detalhe.getImposto().getIcms(), detalhe.getNumeroItem());
            }
        } else {
            validarIss(this.detalhe.getImposto().getIss(), detalhe.getNumeroItem());
        }
    }

    private void validarProduto() throws UnicoMensagemUsuarioException {
        ProdutoNFE produto = this.detalhe.getProduto();
        int nitem = this.detalhe.getNumeroItem();
        // Code, description, unit and NCM are each rejected when null or empty.
        if (Util.stringNullOrEmpty(produto.getCodigo())) {
            throw new UnicoMensagemUsuarioException(Configuracao.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + nitem);
        } //fim de if (Util.stringNullOrEmpty(produto.getCodigo()))
        if (Util.stringNullOrEmpty(produto.getDescricao())) {
            throw new UnicoMensagemUsuarioException(Configuracao.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + nitem);
        } //fim de if (Util.stringNullOrEmpty(produto.getDescricao()))
        if (Util.stringNullOrEmpty(produto.getUnidadeMedida())) {
            throw new UnicoMensagemUsuarioException(Configuracao.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + nitem);
        } //fim de if (Util.stringNullOrEmpty(produto.getUnidadeMedida()))
        if (Util.stringNullOrEmpty(produto.getNcm())) {
            throw new UnicoMensagemUsuarioException(Configuracao.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + nitem);
        } //fim de if (Util.stringNullOrEmpty(produto.getNcm()))
        // Price and quantity must be strictly positive; zero fails.
        if (produto.getPreco().compareTo(BigDecimal.ZERO) <= 0) {
            throw new UnicoMensagemUsuarioException(Configuracao.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + nitem);
        } //fim de if (produto.getPreco().compareTo(BigDecimal.ZERO) <= 0 )
        if (produto.getQuantidade().compareTo(BigDecimal.ZERO) <= 0) {
            throw new UnicoMensagemUsuarioException(Configuracao.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + nitem);
        } //fim de if (produto.getQuantidade().compareTo(BigDecimal.ZERO) <= 0 )
        // A discount is optional; when present it must not be negative, so zero passes.
        if (produto.getDesconto() != null && produto.getDesconto().compareTo(BigDecimal.ZERO) < 0) {
            throw new UnicoMensagemUsuarioException(Configuracao.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + nitem);
        } //fim de if (produto.getDesconto() != null && ...
        // Accessory expenses are optional; when present they must be strictly positive.
        if (produto.getValorDespesaAcessorios() != null && produto.getValorDespesaAcessorios().compareTo(BigDecimal.ZERO) <= 0) {
            throw new UnicoMensagemUsuarioException(Configuracao.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + nitem);
        } //fim de if (produto.getValorDespesaAcessorios() != null && produto.getValorDespesaAcessorios() <= 0
        // Recomputes the gross value at two decimals with banker's rounding, e.g. 3 x 1.235 =
        // 3.705, which becomes 3.70 because the kept digit 0 is even.
        BigDecimal valorBruto = produto.getQuantidade().multiply(produto.getPreco()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        // The declared gross value may differ from the recomputed one by at most the configured
        // tolerance, in either direction, because abs is taken first.
        if (produto.getValorBruto().subtract(valorBruto).abs().compareTo(new BigDecimal(Configuracao.IiIIiiiiiiIiiI(""))) > 0) {
            throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
                    Configuracao.IiIIiiiiiiIiiI("") + nitem + ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + produto.getValorBruto() + Configuracao.IiIIiiiiiiIiiI("") + valorBruto);
        } //fim de if (produto.getValorBruto().subtract(...
        // A discount equal to the gross value still passes here; the net check below then catches
        // it unless expenses raise the total.
        if (produto.getDesconto() != null && produto.getDesconto().compareTo(produto.getValorBruto()) > 0) {
            throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("") + produto.getDesconto()
                    + ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + produto.getValorBruto() + Configuracao.IiIIiiiiiiIiiI("") + nitem);
        } //fim de if (produto.getDesconto() != null && produto.getDesconto().compareTo...
        // Net is computed from the declared gross value, not the recomputed one. For example,
        // gross 10.00 with discount 10.00 and no expenses gives 0 and is rejected.
        if (getValorLiquido(produto).compareTo(BigDecimal.ZERO) <= 0) {
            throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("") + nitem);
        } //fim de if (getValorLiquido(produto...
    }

    private void validarIcms(ImpostoIcmsNFE icms, int nitem) throws UnicoMensagemUsuarioException {
        if (icms.isIcmsNula()) {
            throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("") + nitem);
        } //fim de if (icms.isIcmsNula())
        // Only the first non-null group is used, in the order 00, 40, 60, 20, 90, 61, so later
        // groups set at the same time are ignored.
        IcmsNFE icmss = null;
        if (icms.getIcms00() != null) {
            Icms00NFE icms00 = icms.getIcms00();
            icmss = icms00;
            // Only group 00 has its base, rate and value cross-checked; the other groups get just
            // the checks for tax situation and origin below.
            validaDadosIcms(icms00.getValorBase(), icms00.getAliquota(), icms00.getValor(), nitem);
        } else if (icms.getIcms40() != null) {
            icmss = icms.getIcms40();
        } else if (icms.getIcms60() != null) {
            icmss = icms.getIcms60();
        } else if (icms.getIcms20() != null) {
            icmss = icms.getIcms20();
        } else if (icms.getIcms90() != null) {
            icmss = icms.getIcms90();
        } else if (icms.getIcms61() != null) {
            icmss = icms.getIcms61();
        }
        // Reached when the ICMS object has none of the six groups listed above.
        if (icmss == null) {
            throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("") + nitem);
        }
        if (icmss.getSituacaoTributaria() == null) {
            throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("") + nitem);
        } //fim de if (icmss.getSituacaoTributaria() == null...
        if (icmss.getOrigem() == null) {
            throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("") + nitem);
        } //fim de if (icmss.getOrigem() == null) {
    }

    private void validarIcmsSN(ImpostoIcmsNFE icms, int nitem) throws UnicoMensagemUsuarioException {
        // Checks isIcmsSTNula first, before reading the simplified group.
        if (icms.isIcmsSTNula()) {
            throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("") + nitem);
        } //fim de if (icms.isIcmsSTNula())
        // Not null here, because validar only routes to this method when getIcmsSnNFE is filled.
        IcmsSnNFE icmsSn = icms.getIcmsSnNFE();
        if (icmsSn.getSituacaoTributariaSN() == null) {
            throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("") + nitem);
        } //fim de if (icmsSn.getSituacaoTributariaSN() == null...
        if (icmsSn.getOrigem() == null) {
            throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("") + nitem);
        } //fim de if (icmsSn.getOrigem() == null) {
    }

    private void validarIss(ImpostoIssNFE iss, int nitem) throws UnicoMensagemUsuarioException {
        // Municipal registration and CNAE belong to the emitter, so these two messages carry no
        // item number.
        if (Util.stringNullOrEmpty(emitente.getInscricaoMunicipal())) {
            throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""));
        }
        if (Util.stringNullOrEmpty(emitente.getCnae())) {
            throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""));
        }
        if (Util.stringNullOrEmpty(iss.getItemListaServico())) {
            throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("") + nitem);
        } //fim de if (Util.stringNullOrEmpty(iss.getItemListaServico()))
        // A municipality code of null or zero is rejected.
        if (Util.longNullOuZero(iss.getMunicipioOcorrenciaFatorGerador())) {
            throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("") + nitem);
        }
        // Rounds to two decimals half-even, the same as validaDadosIcms, so ICMS and ISS use one
        // rounding rule.
        BigDecimal valorCalculado = iss.getValorBase().multiply(iss.getAliquota()).divide(Util.CEM, 2, BigDecimal.ROUND_HALF_EVEN);
        // Must match exactly with no tolerance. compareTo ignores scale, so a declared 7.5 equals
        // a computed 7.50.
        if (iss.getValor().compareTo(valorCalculado) != 0) {
            throw new UnicoMensagemUsuarioException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
                    Configuracao.IiIIiiiiiiIiiI("") + nitem + ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + iss.getValorBase() + Configuracao.IiIIiiiiiiIiiI("") + iss.getAliquota() + ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + iss.getValor());
        }
        
    }

    private void validaDadosIcms(BigDecimal valorBase, BigDecimal aliquota, BigDecimal valor, int nitem) throws UnicoMensagemUsuarioException {
        // Base and rate must each be non-null and non-zero; with a zero rate the value check below
        // would be meaningless.
        if (Util.bigDecimalNullOrZero(valorBase)) {
            throw new UnicoMensagemUsuarioException(Configuracao.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + nitem);
        }
        if (Util.bigDecimalNullOrZero(aliquota)) {
            throw new UnicoMensagemUsuarioException(Configuracao.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + nitem);
        }
        // The declared value must equal the rounded product exactly. A difference of one cent
        // fails, and the message includes base, rate and value.
        if (valor.compareTo(valorBase.multiply(aliquota).divide(Util.CEM, 2, BigDecimal.ROUND_HALF_EVEN)) != 0) {
            throw new UnicoMensagemUsuarioException(Configuracao.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + nitem
                    + Configuracao.IiIIiiiiiiIiiI("") + valorBase + ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + aliquota + Configuracao.IiIIiiiiiiIiiI("") + valor);
        }

    }

    /**
     * Retorna o valor liquido do item (ValorBruto - Desconto +
     * ValorDespesaAcessorio).
     *
     * @param produto
     * @return valor Liquido
     */
    private BigDecimal getValorLiquido(ProdutoNFE produto) {
        // Starts from the declared gross value, which by this point is within tolerance of
        // quantity times price.
        BigDecimal liquido = produto.getValorBruto();
        // A null discount or a null expense leaves the total unchanged.
        if (produto.getDesconto() != null) {
            liquido = liquido.subtract(produto.getDesconto());
        }
        if (produto.getValorDespesaAcessorios() != null) {
            liquido = liquido.add(produto.getValorDespesaAcessorios());
        }
        return liquido;
    }

    // Decodes a string by XOR with the calling method and class names, walking both from the end.
    public static String decodeString(Object input) {
        // The throwable is created only to capture the stack; frame 1 is the caller of this
        // method.
        final LinkageError localLinkageError = new LinkageError();
        StackTraceElement local = localLinkageError.getStackTrace()[1];

        // The key is the caller's method name followed by its class name, so the same input
        // decodes differently from any other caller, or after the caller is renamed or moved.
        StringBuffer localStringBuffer = new StringBuffer(local.getMethodName()).append(local.getClassName());

        String str1 = localStringBuffer.toString();
        int i = str1.length() - 1;

        // input must be a String, or the cast throws ClassCastException.
        String str2 = (String) input;
        int j = str2.length();
        char[] arrayOfChar = new char[j];
        // The two constants alternate: the last character uses m, the one before it k, and so on
        // backward.
        int k = 23;
        int m = 61;

        int i1 = j - 1;
        int i2 = i;
        // Each key character serves two input characters before the key index steps back, wrapping
        // to the end of the key when it passes 0. For example, with input length 5 and key length
        // 3, positions 4 and 3 use key[2], positions 2 and 1 use key[1], and position 0 uses
        // key[0] with m.
        while (i1 >= 0) {
            arrayOfChar[i1] = (char) (m ^ (str2.charAt(i1) ^ str1.charAt(i2)));
            i1--;
            // Stops when the input has an odd length and the last character has been consumed by
            // the m step.
            if (i1 < 0) {
                break;
            }
            arrayOfChar[i1] = (char) (k ^ (str2.charAt(i1) ^ str1.charAt(i2)));
            i1--;
            i2--;
            if (i2 < 0) {
                i2 = i;
            }
        }
        return new String(arrayOfChar);
    }
}
