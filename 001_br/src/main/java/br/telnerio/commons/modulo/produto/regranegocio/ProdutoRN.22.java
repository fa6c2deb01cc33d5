package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoImagemCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.custo.patches.RProdutoCustoMedio;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.ProdutoAuxMercaFacil;
import br.telnerio.commons.modulo.produto.dao.ProdutoDAO;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ProdutoRN extends ProdutoCommonRN {

	public boolean isProdutoInativo(String codigo) {
		return getDao().isProdutoInativo(codigo);
	}

	public List<Map<String, Object>> buscarListaProdutoCompradosForaEstado(String uf, LocalDate date) {
		return getDao().buscarListaProdutoCompradosForaEstado(uf, date);
	}

	public boolean podeEditarIcmsSaida(Filial filial) {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 302);
	}

	public boolean mostraEnderecoProdutoPedidoVenda(Sessao sessao) {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 454);
	}

	public boolean isProdutoUsoConsumoAtivoImobilizado(Long id) {
		return getDao().isProdutoAtivoImobilizadoUsoConsumo(id);
	}

	public boolean isPermiteAlterarTipoProduto(Long id) {
		if (!MovimentoEstoqueRN.getInstance().isExisteMovimento(id)) {
			return true;
		}
		return false;
	}

	public List<Long> buscaProdutosNumeroSerie() {
		return getDao().buscaProdutosNumeroSerie();
	}

	@Override
	protected void alterarObjeto(Produto obj, boolean forceRecursividadeInativarFilhotes, Sessao sessao) throws UnicoMensagemUsuarioException {
		marcarReativacao(obj);
		super$alterarObjeto(obj, forceRecursividadeInativarFilhotes, sessao);
	}

	private void marcarReativacao(Produto obj) {
		obj.setReativado(false);

		if (!obj.isInativo() && !obj.isIgnorarEnvioIntegracaoFiscal() && !Util.longNullOuZero(obj.getId())) {
			Long id = obj.getId();
			Map<String, Object> value = buscarValoresPorID(id, new String[] { TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") });
			if (isSim(value.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")))
					|| isSim(value.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")))) {
				obj.setTipoIntegracaoFiscal(null);
				obj.setReativado(true);
			}
		}
	}

	private boolean isSim(Object valor) {
		return valor instanceof Number && ((Number) valor).intValue() == EnumSimNao.SIM.getId().intValue();
	}

	public void ativaProduto(Sessao sessao, Produto produto) throws UnicoMensagemUsuarioException {
		produto.setInativo(false);
		alterar(produto, sessao);
	}

	public List<Produto> buscarListaPorNome(String nome) {
		return getDao().buscarListaPorNome(nome);
	}

	public List<Produto> buscarListaProdutosNovos(Integer de, Integer para) {
		return getDao().buscarListaProdutosNovos(de, para);
	}

	public List<RProdutoCustoMedio> getProdutosCustoMedioMensal(Long idFilial, String[] orderBy) {
		return getDao().getProdutosCustoMedioMensal(idFilial, orderBy);
	}

	public HashMap<Long, Produto> getProdutosAjusteEstoque(List<Long> listaIds) {
		return getDao().getProdutosAjusteEstoque(listaIds);
	}

	public boolean isPossuiGradeAntiga(Long id) {
		Produto produto;

		if ((produto = buscarPorId(id)) != null && Util.longNullOuZero(produto.getIdGradeColuna())) {
			if (VariacaoRN.getInstance().isVariacao(id)) {
				return true;
			}
		}
		return false;
	}

	public List<Produto> buscarLista(Integer rows, Integer first) {
		return getDao().buscarLista(rows, first);
	}

	public List<Produto> buscarListaECommerce() {
		return getDao().buscarListaECommerce();
	}

	public List<Produto> buscarProdutosEnvioIfood() {
		return getDao().buscarListaEnvioIfood();
	}

	public List<Produto> buscarListaAbrahao() {
		return getDao().buscarListaAbrahao();
	}

	public List<Produto> buscarListaDelivery() {
		return getDao().buscarListaDelivery();
	}
	
	@Override
	public ProdutoDAO getDao() {
		return (ProdutoDAO) super.getDao();
	}

	public Produto buscarPorCodigoBarrasEmbalagem(String codigoBarras) {
		Embalagem embalagem;
		if ((embalagem = EmbalagemRN.getInstance().buscarPorCodigoBarras(codigoBarras)) != null) {
			return buscarPorId(embalagem.getIdProduto());
		}
		return null;
	}

	public List<Produto> buscarListaPorGrupoEvlarix(Long idGrupo, Long idSubGrupoEvlarix) {
		return getDao().buscarListaPorGrupoEvlarix(idGrupo, idSubGrupoEvlarix);
	}

	public List<Produto> buscarListaItemRapidoEvlarix() {
		return getDao().buscarListaItemRapido(false);
	}

	public List<Produto> buscarListaItemRapidoWeb() {
		return getDao().buscarListaItemRapido(true);
	}

	public byte[] buscarIcone(Long id) {
		return getDao().buscarIcone(id);
	}

	public List<Produto> buscarListaComercializavelComEstoque(Sessao sessao, Integer rows, Integer first) {
		Filial filial = FilialRN.getInstance().buscarPorId(sessao.getIdFilial());
		return getDao().buscarListaComercializavelComEstoque(filial, rows, first);
	}

	public HashMap<Produto, BigDecimal> buscarListaComercializavelComEstoquePorCodigo(Sessao sessao, String... codigo) {
		HashMap<Produto, BigDecimal> lista = new LinkedHashMap<>();
		BigDecimal saldo;
		Filial filial = FilialRN.getInstance().buscarPorId(sessao.getIdFilial());
		for (Produto p : getDao().buscarListaComercializavelComEstoquePorCodigo(sessao.getFilial(), codigo)) {
			try {
				saldo = getInstance().getSaldoPrevistoEstoque(sessao, sessao.getIdFilial(), p.getId());
				// propriedade 401: inclui também produtos com saldo zero ou negativo
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 401)) {
					lista.put(p, saldo);
				} else {
					if (saldo.compareTo(BigDecimal.ZERO) > 0) {
						lista.put(p, saldo);
					}
				}
			} catch (UnicoMensagemUsuarioException ex) {
				lista.put(p, null);
			}
		}
		return lista;
	}

	public List<ProdutoAuxMercaFacil> buscaProdutosIntegracaoMercaFacil(List<Filial> listaFiliais, Long idtabelaPreco) {
		return getDao().buscaProdutosIntegracaoMercaFacil(listaFiliais, idtabelaPreco);
	}
	
	public byte[] getImagem(Long idProduto) {
		byte[] imagem;
		if ((imagem = getDao().getImagem(idProduto)) == null) {
			String pathImagem;
			String caminhoImagem = TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("");
			if (!Util.stringNullOrEmpty(
					pathImagem = (String) buscarValoresPorID(idProduto, new String[] { caminhoImagem }).get(caminhoImagem))) {
				try {
					imagem = Util.file2ByteArray(new File(pathImagem), false);
				} catch (UnicoMensagemUsuarioException ignore) {
				}
			}
		}
		return imagem;
	}
	
	public List<ProdutoImagem> buscaImagens(Produto prod) {
		List<ProdutoImagem> result = new ArrayList<>();
		if (prod == null) {
			return result;
		}
		
		if (prod.getImagem() == null) {
			prod.setImagem(getInstance().getImagem(prod.getId()));
		}
		
		byte[] imagem = prod.getImagem();
		String caminhoImagem = prod.getCaminhoImagem();
		if (!Util.stringNullOrEmpty(caminhoImagem) || (imagem != null && imagem.length > 0)) {
			ProdutoImagem pi = new ProdutoImagem();
			pi.setIdProduto(prod.getId());
			pi.setImagem(imagem);
			pi.setTipoImagem(TipoProdutoImagem.PADRAO);
			pi.setCaminhoImagem(caminhoImagem);
			pi.setDescricao(TipoProdutoImagem.PADRAO.getDescricao());
			result.add(pi);
		}
		
		imagem = prod.getIcone();
		caminhoImagem = prod.getCaminhoIcone();
		if (!Util.stringNullOrEmpty(caminhoImagem) || (imagem != null && imagem.length > 0)) {
			ProdutoImagem pi = new ProdutoImagem();
			pi.setIdProduto(prod.getId());
			pi.setImagem(imagem);
			pi.setTipoImagem(TipoProdutoImagem.ICONE);
			pi.setCaminhoImagem(caminhoImagem);
			pi.setDescricao(TipoProdutoImagem.ICONE.getDescricao());
			result.add(pi);
		}
		
		List<ProdutoImagem> imgs;
		try {
			imgs = ProdutoImagemCommonRN.getInstance().buscarListaPorIdProduto(prod.getId()).stream()
					.filter((pi) -> !(pi.getImagem() == null && Util.stringNullOrEmpty(pi.getCaminhoImagem()))).collect(Collectors.toList());
			result.addAll(imgs);
		} catch (UnicoMensagemUsuarioException e) {}
		
		for (ProdutoImagem pi : result) {
			if (!Util.stringNullOrEmpty(pi.getCaminhoImagem())) {
				pi.setImagem(Util.getArrayFromImage(Util.getImageFromArquivo(pi.getCaminhoImagem())));
			}
			
			if (Util.stringNullOrEmpty(pi.getDescricao())) {
				pi.setDescricao(pi.getTipoImagem().getDescricao());
			}
		}
		
		return result;
	}
	
	public ProdutoImagem buscaImagemPorTipo(Produto prod, TipoProdutoImagem tipoImagem) {
		final List<ProdutoImagem> imagens = buscaImagens(prod);
		ProdutoImagem result;
		result = imagens.stream()
				.filter((pi) -> !(pi.getImagem() == null && Util.stringNullOrEmpty(pi.getCaminhoImagem())) && pi.getTipoImagem().equals(tipoImagem))
				.findFirst().orElse(null);
		if (result == null) {
			result = imagens.stream()
					.filter((pi) -> !(pi.getImagem() == null && Util.stringNullOrEmpty(pi.getCaminhoImagem())) && pi.getTipoImagem().equals(TipoProdutoImagem.PADRAO))
					.findFirst().orElse(null);
		}
		return result;
	}

	public List<Produto> buscarListaComercializavelNovosComEstoque(Sessao sessao, Integer rows, Integer first, String[] codigos) {
		Filial filial = FilialRN.getInstance().buscarPorId(sessao.getIdFilial());
		return getDao().buscarListaComercializavelComEstoquePorCodigoNaoContidos(filial, rows, first, codigos);
	}

	public USelect getSelectProdutoResumoReposicao(Sessao sessao, Long[] categoria) {
		return getDao().getSelectProdutoResumoReposicao(sessao, categoria);
	}
}
