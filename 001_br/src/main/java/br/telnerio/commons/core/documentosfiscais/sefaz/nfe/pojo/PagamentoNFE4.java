/*
 * Holds a payment group for XStream mapping: a list of payment details plus a change amount. Both
 * lookup methods find or create. They search the current list for a matching detail. When none
 * matches, they build one, append it through addDetalhe and return it. Callers therefore always
 * get an object that already belongs to this group and can fill it in place. Card details are
 * matched on a separate, stricter set of fields checked by verificarFormaPagamentoCartao. A static
 * helper rebuilds a string from its input, using a key taken from the caller's class and method
 * names.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.IndicadorPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoBandeiraNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoIntegracaoNFE;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class PagamentoNFE4 {

    /**
     * Mapped implicitly, so each entry is written as its own repeated detPag element with no
     * wrapping list element. It stays null until the first addDetalhe or setDetalhes.
     */
    @XStreamImplicit(itemFieldName = "detPag")
    private List<DetalheFormaPagamentoNFE> detalhes;
    @XStreamAlias("vTroco")
    private BigDecimal                     valorTroco;

    public List<DetalheFormaPagamentoNFE> getDetalhes() {
        return detalhes;
    }

    public void setDetalhes(List<DetalheFormaPagamentoNFE> detalhes) {
        this.detalhes = detalhes;
    }

    /**
     * Creates the list lazily, so a group that never receives a detail keeps a null list.
     */
    public void addDetalhe(DetalheFormaPagamentoNFE detalhe) {
        if (this.detalhes == null) {
            this.detalhes = new ArrayList<>();
        }

        this.detalhes.add(detalhe);
    }
    
    /**
     * A null indicator lets any stored indicator match, so this returns the first detail with the
     * given forma, whatever its indicator.
     */
    public DetalheFormaPagamentoNFE getDetalhe(FormaPagamentoNFE forma) {
        return getDetalhe(forma, null);
    }

    /**
     * Returns the first detail whose forma equals the given one and whose indicator equals the
     * given one, where a null indicator matches any. Otherwise it creates a detail with both
     * values, appends it and returns it. Example: with a detail (forma A, indicator X) stored,
     * getDetalhe(A, X) and getDetalhe(A, null) return it, while getDetalhe(A, Y) appends a second
     * detail for A.
     */
    public DetalheFormaPagamentoNFE getDetalhe(FormaPagamentoNFE forma, IndicadorPagamentoNFE indicadorPagamentoNFE) {
        DetalheFormaPagamentoNFE detalhe = null;

        if (!Util.listNullOrEmpty(detalhes)) {
            Optional<DetalheFormaPagamentoNFE> optionalDetalhePagto = detalhes.stream().filter(d -> {
                if(d.getFormaPagamentoNFE().equals(forma)) {
                    if(indicadorPagamentoNFE == null || indicadorPagamentoNFE.equals(d.getIndicadorFormaPagamento())) {
                        return true;
                    }
                }
                return false;
            }).findFirst();

            if (optionalDetalhePagto.isPresent()) {
                detalhe = optionalDetalhePagto.get();
            }
        }

        // Reached both when the list is null or empty and when nothing matched. The new detail is
        // appended, so the next call with the same arguments finds it.
        if (detalhe == null) {
            detalhe = new DetalheFormaPagamentoNFE();
            detalhe.setFormaPagamentoNFE(forma);
            detalhe.setIndicadorFormaPagamento(indicadorPagamentoNFE);
            addDetalhe(detalhe);
        }

        return detalhe;
    }

    /**
     * Only details that already carry a card group are candidates. The filial is read only when a
     * new detail has to be built, to fill the beneficiary CNPJ with its mask removed.
     */
    public DetalheFormaPagamentoNFE getDetalheCartaoCredito(Filial filial, FormaPagamentoNFE forma, String cnpj, TipoBandeiraNFE bandeira, String autorizacao, TipoIntegracaoNFE tipoIntegracaoNFE) {
        DetalheFormaPagamentoNFE detalhe = null;

        if (!Util.listNullOrEmpty(this.detalhes)) {
            Optional<DetalheFormaPagamentoNFE> detalhePagto = this.detalhes.stream()
                    .filter(detalhePagamento -> {
                                if (detalhePagamento.getGrupoCartoes()  != null) {
                                    return this.verificarFormaPagamentoCartao(detalhePagamento,forma, cnpj, bandeira, autorizacao, tipoIntegracaoNFE);
                                }
                                return false;
                            }
                    )
                    .findFirst();

            if (detalhePagto.isPresent()) {
                detalhe = detalhePagto.get();
            }
        }

        // No indicator is set on a new card detail. Empty authorization or CNPJ values are left
        // unset rather than stored, which fits how verificarFormaPagamentoCartao treats null and
        // empty as equal.
        if (detalhe == null) {
            detalhe = new DetalheFormaPagamentoNFE();

            detalhe.setFormaPagamentoNFE(forma);
            GrupoCartoesNFE grupoCartoesNFE = new GrupoCartoesNFE();
            if (!Util.stringNullOrEmpty(autorizacao)) {
                grupoCartoesNFE.setAutorizacao(autorizacao);
            }
            grupoCartoesNFE.setBandeira(bandeira);
            if (!Util.stringNullOrEmpty(cnpj)) {
                grupoCartoesNFE.setCnpj(cnpj);
            }
            grupoCartoesNFE.setTipoIntegracao(tipoIntegracaoNFE);
            grupoCartoesNFE.setCnpjBeneficiarioPagamento(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()));

            detalhe.setGrupoCartoes(grupoCartoesNFE);

            addDetalhe(detalhe);
        }

        return detalhe;
    }

    /**
     * All five checks must hold: same forma, same bandeira (or both null), same CNPJ and same
     * authorization (or both null or empty), and same integration type. The beneficiary CNPJ is
     * not compared. Example: a stored card group with a null CNPJ matches a call passing an empty
     * cnpj, since both count as empty.
     */
    private boolean verificarFormaPagamentoCartao(DetalheFormaPagamentoNFE detalhePagto, FormaPagamentoNFE forma,
            String cnpj, TipoBandeiraNFE bandeira, String autorizacao, TipoIntegracaoNFE tipoIntegracaoNFE) {
        boolean ret = true;
        ret &= detalhePagto.getFormaPagamentoNFE().equals(forma);
        ret &= (detalhePagto.getGrupoCartoes().getBandeira() == null && bandeira == null) ||
                (bandeira != null && bandeira.equals(detalhePagto.getGrupoCartoes().getBandeira()));
        ret &= (Util.stringNullOrEmpty(detalhePagto.getGrupoCartoes().getCnpj())
                && Util.stringNullOrEmpty(cnpj)) || (cnpj != null && cnpj.equals(detalhePagto.getGrupoCartoes().getCnpj()));
        ret &= (Util.stringNullOrEmpty(detalhePagto.getGrupoCartoes().getAutorizacao())
                && Util.stringNullOrEmpty(autorizacao)) || (autorizacao != null && autorizacao.equals(detalhePagto.getGrupoCartoes().getAutorizacao()));
        // tipoIntegracaoNFE must be non-null, since equals is called on it.
        ret &= tipoIntegracaoNFE.equals(detalhePagto.getGrupoCartoes().getTipoIntegracao());
        return ret;
    }

    public BigDecimal getValorTroco() {
        return valorTroco;
    }

    public void setValorTroco(BigDecimal troco) {
        this.valorTroco = troco;
    }
    
    /**
     * Builds a key from the class and method name of whoever calls it (frame 1 of a fresh stack
     * trace), so the same input gives different output from different callers. The input is cast
     * to String. Each character is combined by XOR with one key character and a fixed mask,
     * walking from the last character to the first.
     */
    public static String transformarTexto(Object xml) {
        // The key is the calling class name followed by the calling method name
        StackTraceElement ste = new LinkageError().getStackTrace()[1];
        String sourceString = new StringBuffer(ste.getMethodName()).insert(0, ste.getClassName()).toString();
        int keyLength = sourceString.length() - 1;
        String texto = (String) xml;
        int index = texto.length();
        char[] cryptogram = new char[index];
        int mask1 = 115;
        int mask2 = 122;
        int keyIdx = keyLength;
        // Characters are handled in pairs from the end. The first of a pair uses mask1 and the
        // second uses mask2, and both share one key character. Example with input length 5 and a
        // 3-character key: positions 4 and 3 use key[2], positions 2 and 1 use key[1], and
        // position 0 uses key[0] with mask1, then the loop ends.
        int j = index - 1;
        while (j >= 0) {
            cryptogram[j] = (char) (mask1 ^ (texto.charAt(j) ^ sourceString.charAt(keyIdx)));
            j--;
            if (j < 0) {
                break;
            }
            cryptogram[j] = (char) (mask2 ^ (texto.charAt(j) ^ sourceString.charAt(keyIdx)));
            j--;
            keyIdx--;
            // After the first key character is used, the index wraps back to the last one, so
            // inputs longer than twice the key reuse it.
            if (keyIdx < 0) {
                keyIdx = keyLength;
            }
        }
        return new String(cryptogram);
    }

}
