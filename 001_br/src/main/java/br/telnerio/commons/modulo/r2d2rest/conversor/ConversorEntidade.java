/*
 * Flattens an Entidade into a JSONObject. Scalar fields, the main and delivery addresses and the
 * contacts are first copied into a TabelaEntidade, which JSONUtil serializes; billing data,
 * payment condition, carrier and a few flags are then put directly on the resulting JSON. City and
 * state ids are resolved to a city name and a state code through the CidadeRN and EstadoRN
 * singletons. Payment condition and carrier ids are resolved to their codigo through
 * CondicaoPagamentoRN and EntidadeRN. A missing billing address or contact yields empty strings,
 * while the main and delivery address and contact objects are read without null checks.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import org.json.JSONException;
import org.json.JSONObject;

import unico.importacao.TabelaEntidade;

public class ConversorEntidade {

	/**
	 * The entity must return non-null objects from getEndereco, getEnderecoEntrega,
	 * getContatoEntrega and getContato, because each is dereferenced directly. flagExluir is
	 * copied unchanged into the output as a boolean.
	 */
	public static JSONObject getTabelaEntidade(final Entidade objetoSistema, final boolean flagExluir) {
		final TabelaEntidade tabela = new TabelaEntidade();

		tabela.setBairro(objetoSistema.getEndereco().getBairro());
		tabela.setBairroEntrega(objetoSistema.getEnderecoEntrega().getBairro());
		tabela.setCelular(objetoSistema.getCelular());
		tabela.setCelularEntrega(objetoSistema.getContatoEntrega().getCelular());
		tabela.setCep(objetoSistema.getEndereco().getCep());
		tabela.setCepEntrega(objetoSistema.getEnderecoEntrega().getCep());

		// A null, zero or negative id means no city and gives an empty string without a lookup. A
		// positive id, say 12, is resolved through CidadeRN to that city's name.
		if ((objetoSistema.getEndereco().getIdCidade() != null)
						&& (objetoSistema.getEndereco().getIdCidade() > 0)) {
			tabela.setCidade(CidadeRN.getInstance().buscarPorId(objetoSistema.getEndereco().getIdCidade()).getNome());

		} else {
			tabela.setCidade("");
		}

		if ((objetoSistema.getEnderecoEntrega().getIdCidade() != null)
						&& (objetoSistema.getEnderecoEntrega().getIdCidade() > 0)) {
			tabela.setCidadeEntrega(CidadeRN.getInstance().buscarPorId(objetoSistema.getEnderecoEntrega().getIdCidade())
							.getNome());
		} else {
			tabela.setCidadeEntrega("");
		}
		tabela.setCnpjCpf(objetoSistema.getCnpjCpf());

		tabela.setCodigo(objetoSistema.getCodigo());
		tabela.setComplemento(objetoSistema.getEndereco().getComplemento());
		tabela.setComplementoEntrega(objetoSistema.getEnderecoEntrega().getComplemento());
		tabela.setConjuge(objetoSistema.getConjuge());
		tabela.setContatoEntrega(objetoSistema.getContatoEntrega().getNome());
		tabela.setEmail(objetoSistema.getEmail());
		tabela.setEmailEntrega(objetoSistema.getContatoEntrega().getEmail());
		tabela.setEndereco(objetoSistema.getEndereco().getEndereco());
		tabela.setEnderecoEntrega(objetoSistema.getEnderecoEntrega().getEndereco());
		// Unlike the city, the state has no else branch: without a positive id setEstado is never
		// called and the table keeps its default. A positive id is turned into the state's codigo,
		// not its name.
		if ((objetoSistema.getEndereco().getIdEstado() != null)
						&& (objetoSistema.getEndereco().getIdEstado() > 0)) {
			tabela.setEstado(EstadoRN.getInstance().buscarPorId(objetoSistema.getEndereco().getIdEstado()).getCodigo());
		}
		if (objetoSistema.getEstadoCivil() != null) {
			tabela.setEstadoCivil(objetoSistema.getEstadoCivil().getId());
		}
		if ((objetoSistema.getEnderecoEntrega().getIdEstado() != null)
						&& (objetoSistema.getEnderecoEntrega().getIdEstado() > 0)) {
			tabela.setEstadoEntrega(EstadoRN.getInstance().buscarPorId(objetoSistema.getEnderecoEntrega().getIdEstado())
							.getCodigo());
		}
		tabela.setFax(objetoSistema.getFax());
		tabela.setFaxEntrega(objetoSistema.getContatoEntrega().getFax());
		// Inactive maps to 1 here, while the last key written below stores the opposite. An
		// inactive entity therefore carries 1 in the table field and 0 in that key.
		tabela.setInativo(objetoSistema.isInativo() ? 1 : 0);
		tabela.setInscricaoEstadual(objetoSistema.getInscricaoEstadual());
		tabela.setLimiteCredito(objetoSistema.getLimiteCredito());
		tabela.setMae(objetoSistema.getMae());
		tabela.setNome(objetoSistema.getNome());
		tabela.setNomeContato(objetoSistema.getContato().getNome());
		tabela.setNumeroEndereco(objetoSistema.getEndereco().getNumero());
		tabela.setNumeroEntrega(objetoSistema.getEnderecoEntrega().getNumero());
		tabela.setObservacao(objetoSistema.getObservacao());
		tabela.setPai(objetoSistema.getPai());
		tabela.setProfissao(objetoSistema.getProfissao());
		tabela.setRazaoSocial(objetoSistema.getRazaoSocial());
		tabela.setRenda(objetoSistema.getRenda());
		tabela.setRg(objetoSistema.getRg());
		tabela.setTelefone(objetoSistema.getTelefone());
		tabela.setTelefoneEntrega(objetoSistema.getContatoEntrega().getTelefone());
		// Roles are tested in a fixed order and only the first flag equal to 1 sets tipo. An
		// entity that is both fornecedor and representante takes the fornecedor branch. If no flag
		// is 1, tipo is never set. Each flag reached by the chain is unboxed, so it must be
		// non-null.
		if (objetoSistema.getCliente().intValue() == 1) {
			tabela.setTipo("");
		} else if (objetoSistema.getFornecedor().intValue() == 1) {
			tabela.setTipo("");
		} else if (objetoSistema.getTransportadora().intValue() == 1) {
			tabela.setTipo("");
		} else if (objetoSistema.getRepresentante().intValue() == 1) {
			tabela.setTipo(ConversorProdutoREST.IiIIiiiiiiIiiI(""));
		} else if (objetoSistema.getTecnico().intValue() == 1) {
			tabela.setTipo("");
		} else if (objetoSistema.getFabricante().intValue() == 1) {
			tabela.setTipo(Chave.IiIIiiiiiiIiiI(""));
		}

		// Empties the table's field collection right before serialization. The keys that follow
		// are written straight onto the JSONObject rather than through the table.
		tabela.getCampos().clear();
		final JSONObject jsonObjeto = JSONUtil.getJSONObject(tabela);

		try {
			// putOpt writes only when both key and value are non-null, and the autoboxed flag is
			// never null.
			jsonObjeto.putOpt(ConversorProdutoREST.IiIIiiiiiiIiiI(""), flagExluir);

			jsonObjeto.put(Chave.IiIIiiiiiiIiiI(""), objetoSistema.getCurrentTimeMillis());
			// A missing birth date is sent as 0L; otherwise DataHoraFactory converts the LocalDate
			// to epoch milliseconds.
			jsonObjeto.put(ConversorProdutoREST.IiIIiiiiiiIiiI(""),
							objetoSistema.getNascimento() != null ? DataHoraFactory.localDate2Millis(objetoSistema
											.getNascimento()) : 0L);
			// Each billing contact and billing address value falls back to an empty string when
			// that object is null, so these keys are present either way.
			jsonObjeto.put(Chave.IiIIiiiiiiIiiI(""),
							objetoSistema.getContatoCobranca() != null ? objetoSistema.getContatoCobranca().getNome() : "");
			jsonObjeto.put(ConversorProdutoREST.IiIIiiiiiiIiiI(""),
							objetoSistema.getEnderecoCobranca() != null ? objetoSistema.getEnderecoCobranca().getCep() : "");
			// Billing city and state follow the same positive-id rule as the main address. The
			// null test on the billing address comes first, so the id getters are never called on
			// null.
			if ((objetoSistema.getEnderecoCobranca() != null)
							&& (objetoSistema.getEnderecoCobranca().getIdCidade() != null)
							&& (objetoSistema.getEnderecoCobranca().getIdCidade() > 0)) {
				jsonObjeto.put(
								Chave.IiIIiiiiiiIiiI(""),
								CidadeRN.getInstance().buscarPorId(objetoSistema.getEnderecoCobranca().getIdCidade())
												.getNome());
			} else {
				jsonObjeto.put(ConversorProdutoREST.IiIIiiiiiiIiiI(""), "");
			}
			if ((objetoSistema.getEnderecoCobranca() != null)
							&& (objetoSistema.getEnderecoCobranca().getIdEstado() != null)
							&& (objetoSistema.getEnderecoCobranca().getIdEstado() > 0)) {
				jsonObjeto.put(
								Chave.IiIIiiiiiiIiiI(""),
								EstadoRN.getInstance().buscarPorId(objetoSistema.getEnderecoCobranca().getIdEstado())
												.getCodigo());
			} else {
				jsonObjeto.put(ConversorProdutoREST.IiIIiiiiiiIiiI(""), "");
			}
			jsonObjeto.put(Chave.IiIIiiiiiiIiiI(""),
							objetoSistema.getEnderecoCobranca() != null ? objetoSistema.getEnderecoCobranca().getEndereco() : "");
			jsonObjeto.put(ConversorProdutoREST.IiIIiiiiiiIiiI(""),
							objetoSistema.getEnderecoCobranca() != null ? objetoSistema.getEnderecoCobranca().getNumero() : "");
			jsonObjeto.put(Chave.IiIIiiiiiiIiiI(""),
							objetoSistema.getEnderecoCobranca() != null ? objetoSistema.getEnderecoCobranca()
											.getComplemento() : "");
			jsonObjeto.put(ConversorProdutoREST.IiIIiiiiiiIiiI(""),
							objetoSistema.getEnderecoCobranca() != null ? objetoSistema.getEnderecoCobranca().getBairro()
											: "");
			jsonObjeto.put(Chave.IiIIiiiiiiIiiI(""),
							objetoSistema.getContatoCobranca() != null ? objetoSistema.getContatoCobranca().getTelefone() : "");
			jsonObjeto.put(ConversorProdutoREST.IiIIiiiiiiIiiI(""),
							objetoSistema.getContatoCobranca() != null ? objetoSistema.getContatoCobranca().getCelular() : "");
			jsonObjeto.put(Chave.IiIIiiiiiiIiiI(""),
							objetoSistema.getContatoCobranca() != null ? objetoSistema.getContatoCobranca().getFax() : "");
			jsonObjeto.put(ConversorProdutoREST.IiIIiiiiiiIiiI(""),
							objetoSistema.getContatoCobranca() != null ? objetoSistema.getContatoCobranca().getEmail() : "");

			// An absent payment condition id and an id that CondicaoPagamentoRN cannot find both
			// yield an empty string. A found condition is sent by its codigo, not by its id.
			if (objetoSistema.getIdCondicaoPagamento() != null) {
				final CondicaoPagamento condicao = CondicaoPagamentoRN.getInstance().buscarPorId(
								objetoSistema.getIdCondicaoPagamento());
				if (condicao != null) {
					jsonObjeto.put(Chave.IiIIiiiiiiIiiI(""), condicao.getCodigo());
				} else {
					jsonObjeto.put(ConversorProdutoREST.IiIIiiiiiiIiiI(""), "");
				}
			} else {
				jsonObjeto.put(Chave.IiIIiiiiiiIiiI(""), "");
			}
			if (objetoSistema.getIdTransportadora() != null) {
				// The carrier is itself an Entidade looked up by id and sent by its codigo, with
				// the same empty-string fallback when the id is absent or not found.
				final Entidade tra = EntidadeRN.getInstance().buscarPorId(objetoSistema.getIdTransportadora());
				if (tra != null) {
					jsonObjeto.put(ConversorProdutoREST.IiIIiiiiiiIiiI(""), tra.getCodigo());
				} else {
					jsonObjeto.put(Chave.IiIIiiiiiiIiiI(""), "");
				}
			} else {
				jsonObjeto.put(ConversorProdutoREST.IiIIiiiiiiIiiI(""), "");
			}
			jsonObjeto.put("", objetoSistema.getId());
			jsonObjeto.put(Chave.IiIIiiiiiiIiiI(""), objetoSistema.getPautaPreco());
			jsonObjeto.put(ConversorProdutoREST.IiIIiiiiiiIiiI(""), objetoSistema.getIdTipoDocumentoFinanceiro());
			// Ativo: 1, inativo: 0
			jsonObjeto.put(Chave.IiIIiiiiiiIiiI(""), objetoSistema.isInativo() ? 0 : 1);
		} catch (final JSONException e) {
			// Any JSONException discards the partly filled object, so callers receive null and
			// must check for it.
			return null;
		}
		return jsonObjeto;
	}

}
