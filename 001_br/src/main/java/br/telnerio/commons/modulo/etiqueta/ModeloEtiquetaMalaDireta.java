/*
 * Builds the default field catalogue and the per-label data rows for the label layout that is
 * passed to the superclass as LayoutEtiqueta.MALA_DIRETA. The constructor registers default fields
 * through addCampoPadrao, including up to sixteen extra fields titled from an Extras record when
 * one is found. getFonteDados walks the labels held by the base class and turns each one into a
 * map of values through addDado. Those values come from the label's entity, its main and delivery
 * addresses, its delivery contact, and sixteen numbered entity properties read by name. The base
 * class's free-text fields are merged into every row last.
 */
package br.telnerio.commons.modulo.etiqueta;

import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.domain.regranegocio.ExtrasCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type parameter makes getEtiquetas yield EtiquetaMalaDireta labels, whose getEntidade
 * supplies every value read in getFonteDados.
 */
public class ModeloEtiquetaMalaDireta extends
		ModeloEtiquetaModel<EtiquetaMalaDireta> {

	/**
	 * Each addCampoPadrao call hands one ModeloEtiquetaCampo to the base class, and the calls run
	 * strictly in source order. The fields fall into blocks, each opened by a two-argument entry,
	 * and the block after the Extras loop is registered whether or not the loop runs.
	 */
	public ModeloEtiquetaMalaDireta() {
		// Java requires the super call first, so the base class is set up with the layout before
		// any field is registered.
		super(LayoutEtiqueta.MALA_DIRETA);

		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));

		// The last argument is a plain int: 2 & 5 is binary 010 AND 101, which is 0.
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 2 & 5));
		// Unlike its neighbours, this entry passes an empty third argument and a last value of
		// -(-4), which is 4.
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), "",
				-(-4)));
		// 5 >> 3 shifts binary 101 right by three bits, leaving 0, the same value as the 2 & 5
		// entries.
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 5 >> 3));
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 2 & 5));
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 2 & 5));
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 2 & 5));
		// 3 & 4 is 011 AND 100, which shares no set bit and gives 0.
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 3 & 4));

		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 3 & 4));
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 3 & 4));
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
				AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 3 & 4));
		// 3 ^ 3 is 0, as any value XOR itself is.
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 3 ^ 3));
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
				AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 2 & 5));
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 3 ^ 3));
		// 3 >> 2 shifts both set bits of 011 out, giving 0.
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 3 >> 2));
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 3 >> 2));
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 5 >> 3));
		// Ends the block with an empty third argument and -(-3), which is 3. In this block only
		// this entry and the earlier one with 4 carry a nonzero last argument; every other entry
		// evaluates to 0.
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), "",
				-(-3)));

		// extras stays null when no Extras row is found for the table name, and then none of the
		// sixteen indexed extra fields are registered.
		Extras extras = null;
		String nomeTabela = OperatorMercafacil.IiIIiiiiiiIiiI("");
		if ((extras = ExtrasCommonRN.getInstance().buscarPorNomeTabela(
				nomeTabela)) != null) {
			// i starts at 3 & 5, which is 1. j is incremented at the end of the body and then
			// copied into i, so the loop runs for i = 1 through 16, sixteen passes.
			for (int i = 3 & 5,j = i; i <= 16; i = j) {
				// The property name is a fixed prefix with the index appended. The cast requires
				// that property to hold a String or null, or a ClassCastException is thrown.
				String titulosExtras = (String) BeanUtil.get(extras,
						AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + i, new Object[0]);
				// A null or empty title falls back to a prefix with the index appended. Because
				// the index is always appended, the fallback is never an empty string.
				String campo = !Util.stringNullOrEmpty(titulosExtras)
						? titulosExtras : OperatorMercafacil.IiIIiiiiiiIiiI("") + i;
				// The key is a prefix plus i and the last argument is 0. getFonteDados runs its
				// own 1 to 16 loop that adds data under index-suffixed keys.
				this.addCampoPadrao(new ModeloEtiquetaCampo(campo,
						AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + i,
						OperatorMercafacil.IiIIiiiiiiIiiI(""), 0));
				j++;
			}
		}

		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		// Every entry in this block passes 0 as the last argument.
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 0));
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 0));
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
				AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 0));
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 0));
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 0));
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 0));
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 0));
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 0));
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 0));
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 0));

		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		// This block has the same shape as the previous one but passes 1 as the last argument on
		// every entry.
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(OperatorMercafacil.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				OperatorMercafacil.IiIIiiiiiiIiiI(""), 1));

	}

	/**
	 * Returns one row per label, in the order getEtiquetas yields them, and an empty list when
	 * there are no labels. Each row is a fresh HashMap, so rows share only the free-text values
	 * copied into each one. The sessao and parametros arguments are not read here.
	 */
	@Override
	public List<Map<String, Object>> getFonteDados(Sessao sessao, Map<String, Object> parametros) {
		// The free-text map is fetched once, before the loop, and then copied into every row.
		Map<String, Object> map = this.getMapCamposTextoLivre();
		List<Map<String, Object>> retorno = new ArrayList<Map<String, Object>>();
		for (EtiquetaMalaDireta etiqueta : this.getEtiquetas()) {
			Map<String, Object> mapAux = new HashMap<String, Object>();

			// The entity and its address are dereferenced without checks, so every label must have
			// both.
			Endereco endereco = etiqueta.getEntidade().getEndereco();
			// City and state are looked up by the ids stored on the address. A null result only
			// skips the matching addDado call below.
			Cidade cidade = this.getCidade(endereco.getIdCidade());
			Estado estado = this.getEstado(endereco.getIdEstado());

			this.addDado(mapAux, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), etiqueta.getEntidade().getCodigo());
			this.addDado(mapAux, OperatorMercafacil.IiIIiiiiiiIiiI(""), etiqueta.getEntidade().getCodigo());
			this.addDado(mapAux, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), etiqueta.getEntidade().getNome());
			this.addDado(mapAux, OperatorMercafacil.IiIIiiiiiiIiiI(""), etiqueta.getEntidade().getRazaoSocial());
			this.addDado(mapAux, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), etiqueta.getEntidade().getInscricaoEstadual());
			this.addDado(mapAux, OperatorMercafacil.IiIIiiiiiiIiiI(""), etiqueta.getEntidade().getCnpjCpf());
			this.addDado(mapAux, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), etiqueta.getEntidade().getRg());
			this.addDado(mapAux, OperatorMercafacil.IiIIiiiiiiIiiI(""), etiqueta.getEntidade().getTelefone());
			this.addDado(mapAux, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), etiqueta.getEntidade().getCelular());
			this.addDado(mapAux, OperatorMercafacil.IiIIiiiiiiIiiI(""), etiqueta.getEntidade().getDataCadastro());
			this.addDado(mapAux, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), endereco.getCep());
			this.addDado(mapAux, OperatorMercafacil.IiIIiiiiiiIiiI(""), endereco.getEndereco());
			this.addDado(mapAux, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), endereco.getNumero());
			this.addDado(mapAux, OperatorMercafacil.IiIIiiiiiiIiiI(""), endereco.getComplemento());
			this.addDado(mapAux, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), endereco.getBairro());
			// With no city found, this code adds no entry for the city key, and the rest of the
			// row is still built.
			if (cidade != null) {
				this.addDado(mapAux, OperatorMercafacil.IiIIiiiiiiIiiI(""), cidade.getNome());
			}
			if (estado != null) {
				this.addDado(mapAux, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), estado.getCodigo());
			}

			// Uses the same counter pattern as the constructor: i = 1, then j++ and i = j, giving
			// sixteen passes. Each pass reads the entity property named by a prefix plus i and
			// stores it under a key made from a prefix plus i. Unlike the constructor's loop, this
			// one runs whether or not an Extras row exists.
			for (int i = 1,j = i; i <= 16; i = j) {
				this.addDado(mapAux, OperatorMercafacil.IiIIiiiiiiIiiI("") + i,
						(BeanUtil.get(etiqueta.getEntidade(),
								AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + i, new Object[0])));
				j++;
			}

			// The delivery address and the delivery contact are also dereferenced without checks,
			// so the entity must provide both.
			Endereco enderecoEntrega = etiqueta.getEntidade().getEnderecoEntrega();
			Cidade cidadeEntrega = this.getCidade(enderecoEntrega.getIdCidade());
			Estado estadoEntrega = this.getEstado(enderecoEntrega.getIdEstado());

			this.addDado(mapAux, OperatorMercafacil.IiIIiiiiiiIiiI(""), etiqueta.getEntidade().getContatoEntrega().getNome());
			this.addDado(mapAux, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), etiqueta.getEntidade().getContatoEntrega().getTelefone());
			this.addDado(mapAux, OperatorMercafacil.IiIIiiiiiiIiiI(""), etiqueta.getEntidade().getContatoEntrega().getCelular());
			this.addDado(mapAux, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), enderecoEntrega.getCep());
			this.addDado(mapAux, OperatorMercafacil.IiIIiiiiiiIiiI(""), enderecoEntrega.getEndereco());
			this.addDado(mapAux, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), enderecoEntrega.getNumero());
			this.addDado(mapAux, OperatorMercafacil.IiIIiiiiiiIiiI(""), enderecoEntrega.getComplemento());
			this.addDado(mapAux, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), enderecoEntrega.getBairro());
			// Delivery city and state follow the same rule as the main address: a failed lookup
			// only omits that one value.
			if (cidadeEntrega != null) {
				this.addDado(mapAux, OperatorMercafacil.IiIIiiiiiiIiiI(""), cidadeEntrega.getNome());
			}
			if (estadoEntrega != null) {
				this.addDado(mapAux, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), estadoEntrega.getCodigo());
			}

			// putAll runs after every addDado call, so a free-text value replaces any entity value
			// stored under the same key.
			mapAux.putAll(map);
			retorno.add(mapAux);
		}
		return retorno;
	}
}
