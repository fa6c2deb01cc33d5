/*
 * Describes one inventory item for an owner identified by CNPJ, state and state registration, with
 * possession defaulting to the informant's own goods. Quantity can be set outright or adjusted by
 * entries minus exits, and valorItem multiplies the raw quantity by the price. The getters for
 * CNPJ, possession and registration store a default in the field on first read. clone copies the
 * whole object through serialization.
 */
package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.fiscal.PosseItem;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang3.SerializationUtils;

public class Sintegra74 extends AbstractRemota implements Serializable, Cloneable {
	
    private String codigoProduto;
    private BigDecimal quantidade = BigDecimal.ZERO;
    private BigDecimal preco = BigDecimal.ZERO;
    private String nomeProduto;
    private String cnpj;
    private String uf;
    private String inscricaoEstadual;
    private PosseItem posseItem;
    /**
     * Both decimal-place counts are only stored for callers; the rounding in this class uses fixed
     * scales.
     */
    private int casasDecimaisPreco;
    private int casasDecimaisUnidadeMedida;
	
    public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }
    
    public String getTipo() {
        return VeiculoCiot.IiIIiiiiiiIiiI("");
    }

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public BigDecimal getQuantidade() {
        // Scale 3 with rounding mode 6 (0x2e & 0x57), which is HALF_EVEN, so 2.0005 is returned as
        // 2.000. The field itself keeps full precision.
        return quantidade.setScale(-(-3), 0x2e & 0x57);
	}

	public void somaQuantidade(BigDecimal entrada, BigDecimal saida) {
		// Entries add and exits subtract, so the quantity can go negative.
		this.quantidade = this.quantidade.add(entrada).subtract(saida);
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public PosseItem getPosseItem() {
		if (posseItem == null) {
            posseItem = PosseItem.PROPRIEDADE_INFORMANTE_EM_SEU_PODER;
        }
		return posseItem;
	}

	public void setPosseItem(PosseItem posseItem) {
		this.posseItem = posseItem;
	}

	public String getCnpj() {
        // A null or empty CNPJ, as judged by Util.stringNullOrEmpty, is replaced by a fixed
        // default that is stored in the field.
        if (Util.stringNullOrEmpty(cnpj)) {
            this.cnpj = "00000000000000";
        }
        
        return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getInscricaoEstadual() {
	    
	    // Replaces null with an empty string and stores it, so this getter never returns null.
	    if (inscricaoEstadual == null) {
            inscricaoEstadual = "";
        }
	    
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public int getCasasDecimaisPreco() {
		return casasDecimaisPreco;
	}

	public void setCasasDecimaisPreco(int casasDecimaisPreco) {
		this.casasDecimaisPreco = casasDecimaisPreco;
	}

	public int getCasasDecimaisUnidadeMedida() {
		return casasDecimaisUnidadeMedida;
	}

	public void setCasasDecimaisUnidadeMedida(int casasDecimaisUnidadeMedida) {
		this.casasDecimaisUnidadeMedida = casasDecimaisUnidadeMedida;
	}

	public BigDecimal valorItem() {
        // Uses the unrounded field, not getQuantidade. Quantity 2.0005 times price 3 gives 6.0015,
        // which scale 2 with mode 6 (0xe & 0x77, HALF_EVEN) rounds to 6.00.
        return quantidade.multiply(getPreco()).setScale(-(-2), 0xe & 0x77);
	}

	@Override
	protected Sintegra74 clone() {
		// SerializationUtils.clone serializes and then deserializes the object, so the copy shares
		// no mutable state. Any field that cannot be serialized makes it throw
		// SerializationException.
		return SerializationUtils.clone(this);
	}
}
