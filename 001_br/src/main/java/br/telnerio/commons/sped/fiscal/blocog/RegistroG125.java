/*
 * Models one movement of a fixed-asset item in block G and renders it as a line. The ICMS amounts
 * and the instalment value are read through getters that replace a null field with zero, so
 * getLayout never passes null for them to appendNumero. The fiscal-document list is created empty
 * on first read. The G130 children kept in documentosFiscais are not written by getLayout, which
 * writes only this record's own fields and ends with appendFim.
 */
package br.telnerio.commons.sped.fiscal.blocog;

import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.TipoMovimentoCIAP;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoG;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "G125", descricao="Movimentação de bem ou componente do ativo imobilizado")
public class RegistroG125 extends RegistroSped implements RegistroBlocoG {
    
    private String codigoBem;
    private LocalDate data;
    /**
     * Its SPED code is what the layout writes; when the movement type is null an empty field is
     * written instead.
     */
    private TipoMovimentoCIAP tipoMovimento;
    private BigDecimal valorIcmsOperacaoPropria;
    private BigDecimal valorIcmsStOperacaoPropria;
    private BigDecimal valorIcmsFrete;
    private BigDecimal valorIcmsDiferencialAliquota;
    private Integer numeroParcela;
    private BigDecimal valorParcela;
    /**
     * Child documents for this movement. setDocumentosFiscais may install null, which the getter
     * later replaces with a new empty list.
     */
    private List<RegistroG130> documentosFiscais;

    public RegistroG125() {
        super();
    }

    public String getCodigoBem() {
        return codigoBem;
    }

    public void setCodigoBem(String codigoBem) {
        this.codigoBem = codigoBem;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public TipoMovimentoCIAP getTipoMovimento() {
        return tipoMovimento;
    }

    public void setTipoMovimento(TipoMovimentoCIAP tipoMovimento) {
        this.tipoMovimento = tipoMovimento;
    }

    public BigDecimal getValorIcmsOperacaoPropria() {
        // Reading writes: a null field is replaced by BigDecimal.ZERO and kept, so after
        // setValorIcmsOperacaoPropria(null) the next read returns zero, not null. The three other
        // ICMS getters and getValorParcela follow the same rule.
        if (valorIcmsOperacaoPropria == null) {
            valorIcmsOperacaoPropria = BigDecimal.ZERO;
        }
        return valorIcmsOperacaoPropria;
    }

    public void setValorIcmsOperacaoPropria(BigDecimal valorIcmsOperacaoPropria) {
        this.valorIcmsOperacaoPropria = valorIcmsOperacaoPropria;
    }

    public BigDecimal getValorIcmsStOperacaoPropria() {
        if (valorIcmsStOperacaoPropria == null) {
            valorIcmsStOperacaoPropria = BigDecimal.ZERO;
        }
        return valorIcmsStOperacaoPropria;
    }

    public void setValorIcmsStOperacaoPropria(BigDecimal valorIcmsStOperacaoPropria) {
        this.valorIcmsStOperacaoPropria = valorIcmsStOperacaoPropria;
    }

    public BigDecimal getValorIcmsFrete() {
        if (valorIcmsFrete == null) {
            valorIcmsFrete = BigDecimal.ZERO;
        }
        return valorIcmsFrete;
    }

    public void setValorIcmsFrete(BigDecimal valorIcmsFrete) {
        this.valorIcmsFrete = valorIcmsFrete;
    }

    public BigDecimal getValorIcmsDiferencialAliquota() {
        if (valorIcmsDiferencialAliquota == null) {
            valorIcmsDiferencialAliquota = BigDecimal.ZERO;
        }
        return valorIcmsDiferencialAliquota;
    }

    public void setValorIcmsDiferencialAliquota(BigDecimal valorIcmsDiferencialAliquota) {
        this.valorIcmsDiferencialAliquota = valorIcmsDiferencialAliquota;
    }

    public Integer getNumeroParcela() {
        return numeroParcela;
    }

    public void setNumeroParcela(Integer numeroParcela) {
        this.numeroParcela = numeroParcela;
    }

    public BigDecimal getValorParcela() {
        if (valorParcela == null) {
            valorParcela = BigDecimal.ZERO;
        }
        return valorParcela;
    }

    public void setValorParcela(BigDecimal valorParcela) {
        this.valorParcela = valorParcela;
    }

    public List<RegistroG130> getDocumentosFiscais() {
        // Returns the field's own list, creating and keeping an empty ArrayList when it is null,
        // so callers add G130 children directly to it.
        if (documentosFiscais == null) {
            documentosFiscais = new ArrayList<>();
        }
        return documentosFiscais;
    }

    public void setDocumentosFiscais(List<RegistroG130> documentosFiscais) {
        this.documentosFiscais = documentosFiscais;
    }

    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        appendString(sb, getRegistro());
        appendString(sb, getCodigoBem());
        appendData(sb, getData());
        appendString(sb, getTipoMovimento() != null ? getTipoMovimento().getCodigoSped() : "");
        appendNumero(sb, getValorIcmsOperacaoPropria());
        appendNumero(sb, getValorIcmsStOperacaoPropria());
        appendNumero(sb, getValorIcmsFrete());
        appendNumero(sb, getValorIcmsDiferencialAliquota ());
        // Null and zero both produce an empty field. The null check comes first, so the != 0
        // comparison never unboxes null. For example, 3 is written as the Integer 3, while 0
        // becomes "".
        appendString(sb,
                     (getNumeroParcela() != null && getNumeroParcela() != 0) ? getNumeroParcela() : "");
        appendNumero(sb, getValorParcela());
        appendFim(sb);
        return sb.toString();
    }

}
