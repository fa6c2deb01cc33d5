/*
 * Converts a distributed grid, which maps a cell key to a quantity, into a list of
 * VariacaoDistribuida that holds the matching line and column variations, and converts the list
 * back. getListaVariacoes builds the list and records the loaded keys in variacoesAtuais.
 * getStringVariacoes and getMapVariacoes turn an edited list back into a string or a map, and set
 * isVariacaoAlterada when its keys differ from the recorded ones. The flag only ever goes from
 * false to true, and a load must come first; otherwise every key counts as new.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.VariacaoDistribuida;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class VariacaoDistribuidaRN extends  AbstractRegraNegocioSimplificada {

	private boolean isVariacaoAlterada = false;
	/**
	 * Keys of the grid last passed to getListaVariacoes; left unchanged when that grid is null or
	 * empty.
	 */
	private List<Integer> variacoesAtuais;
	
	public VariacaoDistribuidaRN() {
		this.variacoesAtuais = new ArrayList<>();
	}
	
	public List<VariacaoDistribuida> getListaVariacoes(Map<Integer, Integer> gradeDistribuida, Long idProduto) {
		// Fetches the product's line and column variations, both with the last argument true, and
		// delegates to the list-based overload.
		return getListaVariacoes(gradeDistribuida, VariacaoRN.getInstance().buscarListaPorIdProduto(idProduto, TipoVariacao.TIPO_LINHA, true),
						VariacaoRN.getInstance().buscarListaPorIdProduto(idProduto, TipoVariacao.TIPO_COLUNA, true));
	}

	public List<VariacaoDistribuida> getListaVariacoes(Map<Integer, Integer> gradeDistribuida, List<Variacao> variacoesLinha, List<Variacao> variacoesColuna) {
		List<VariacaoDistribuida> variacoes = new ArrayList<>();

		if (!Util.mapNullOrEmpty(gradeDistribuida)) {
			this.variacoesAtuais = new ArrayList<>(gradeDistribuida.keySet());
			// the key of each entry is (ordem da linha - 1) * 100 + ordem da coluna
			gradeDistribuida.entrySet().forEach(grade -> {
				// The line is the first one that forms the key with some column, and the column is
				// found the same way from the other side; line order 2 with column order 3 gives
				// (2-1)*100+3 = 103. A key with no such pair adds nothing.
				Optional<Variacao> linha = variacoesLinha
								.stream()
								.filter(l -> variacoesColuna.stream().filter(c -> ((l.getOrdem() - 1) * 100) + (c.getOrdem()) == grade.getKey()).findFirst().isPresent())
								.findFirst();

				Optional<Variacao> coluna = variacoesColuna
								.stream()
								.filter(c -> variacoesLinha.stream().filter(l -> ((l.getOrdem() - 1) * 100) + (c.getOrdem()) == grade.getKey()).findFirst().isPresent())
								.findFirst();

				if (linha.isPresent() && coluna.isPresent()) {
					Variacao l = linha.get();
					Variacao c = coluna.get();

					VariacaoDistribuida distribuida = new VariacaoDistribuida();
					// The label is line/column, or the column alone when the line's text is empty.
					distribuida.setDescricao(!Util.stringNullOrEmpty(l.toString()) ? l + "/" + c : c.toString());
					distribuida.setLinha(l);
					distribuida.setColuna(c);
					distribuida.setIdGradeLinha(l.getId());
					distribuida.setIdGradeColuna(c.getId());
					distribuida.setVariacao(grade.getKey());
					distribuida.setQuantidade(grade.getValue());

					variacoes.add(distribuida);
				}
			});
		}

		return variacoes;
	}

	public String getStringVariacoes(List<VariacaoDistribuida> variacoes) {
		StringBuilder sb = new StringBuilder();

		variacoes.forEach(v -> {
			// Each entry is written as its key, a separator, its quantity and a semicolon.
			sb.append(v.getVariacao()).append(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")).append(v.getQuantidade()).append(";");
			if (!variacoesAtuais.contains(v.getVariacao())) {
				this.isVariacaoAlterada = true;
			}
		});
		
		this.verificaVariacaoRemovida(variacoes);
		
		return sb.toString();
	}

	public Map<Integer, Integer> getMapVariacoes(List<VariacaoDistribuida> variacoes) {
		Map<Integer, Integer> gradeDistribuida = new HashMap<>();

		variacoes.forEach(v -> {
			// Repeated keys are summed: two entries for key 103 with quantities 2 and 3 end as 5.
			Integer qtd = gradeDistribuida.getOrDefault(v.getVariacao(), 0);

			if (qtd.equals(0)) {
				gradeDistribuida.put(v.getVariacao(), v.getQuantidade());
			} else {
				gradeDistribuida.put(v.getVariacao(), qtd + v.getQuantidade());
			}
			
			if (!variacoesAtuais.contains(v.getVariacao())) {
				this.isVariacaoAlterada = true;
			}
		});
		
		this.verificaVariacaoRemovida(variacoes);

		return gradeDistribuida;
	}
	
	/**
	 * Sets the flag when any loaded key is absent from the list, stopping at the first one.
	 */
	private void verificaVariacaoRemovida(List<VariacaoDistribuida> variacoes) {
		for (Integer p : variacoesAtuais) {
			if (variacoes.stream().noneMatch(v -> v.getVariacao().equals(p))) {
				this.isVariacaoAlterada = true;
				return;
			}
		}
	}
	
	public boolean isVariacaoAlterada() {
		return isVariacaoAlterada;
	}
}
