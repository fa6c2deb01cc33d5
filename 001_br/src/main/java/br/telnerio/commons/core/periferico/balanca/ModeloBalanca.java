package br.telnerio.commons.core.periferico.balanca;

import br.telnerio.commons.core.periferico.balanca.deluxe.extrator.ExtratorBalancaToledo;
import br.telnerio.commons.core.periferico.balanca.deluxe.extrator.ExtratorBalancaToledoP07;
import br.telnerio.commons.core.periferico.balanca.deluxe.extrator.ExtratorPesoBalanca;
import br.telnerio.commons.core.periferico.balanca.deluxe.extrator.filizola.ExtratorBalancaCSPluris;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Scale models by brand. A model with its own extractor reads the weight with it; the others use
 * the generic extractor set up by the model's configuration (see ExtratorBalancaGenerico).
 */
public enum ModeloBalanca implements AbstractEnum<Integer> {

	PROTOCOLO_P05(1, "Toledo protocolo P05", MarcaBalanca.TOLEDO, ExtratorBalancaToledo::new, ""),
	PROTOCOLO_P07(2, "Toledo protocolo P07", MarcaBalanca.TOLEDO, ExtratorBalancaToledoP07::new, ""),
	CS_PLURIS(3, "Filizola CS Pluris", MarcaBalanca.FILIZOLA, ExtratorBalancaCSPluris::new, ""),
	US_MULTI(4, "Urano US Multi", MarcaBalanca.URANO, null, "");

	private final Integer id;
	private final String descricao;
	private final MarcaBalanca marca;
	private final Supplier<? extends ExtratorPesoBalanca> extrator;
	private final String configuracao;

	private ModeloBalanca(Integer id, String descricao, MarcaBalanca marca, Supplier<? extends ExtratorPesoBalanca> extrator, String configuracao) {
		this.id = id;
		this.descricao = descricao;
		this.marca = marca;
		this.extrator = extrator;
		this.configuracao = configuracao;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public MarcaBalanca getMarca() {
		return marca;
	}

	/**
	 * Null when the model uses the generic extractor.
	 */
	public Supplier<? extends ExtratorPesoBalanca> getExtrator() {
		return extrator;
	}

	/**
	 * Setup of the generic extractor, in the layout ExtratorBalancaGenerico reads.
	 */
	public String getConfiguracao() {
		return configuracao;
	}

	public static List<ModeloBalanca> getListaPorMarca(MarcaBalanca marca) {
		List<ModeloBalanca> lista = new ArrayList<>();
		for (ModeloBalanca modelo : values()) {
			if (modelo.marca == marca) {
				lista.add(modelo);
			}
		}
		return lista;
	}

	/**
	 * Null for an unknown id.
	 */
	public static ModeloBalanca getPorId(int id) {
		for (ModeloBalanca modelo : values()) {
			if (modelo.id == id) {
				return modelo;
			}
		}
		return null;
	}
}
