package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoCodigoBarra;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

public class ProdutoRN extends ProdutoCommonRN {

	public String gerarCodigoDeBarrasPreferencia(Sessao sessao, String codigoProduto) throws UnicoMensagemUsuarioException {
		String codigoBarras = "";
		if (codigoProduto != null && codigoProduto.length() <= 11) {
			int prefixo = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 136);
			if (prefixo == 0) {
				prefixo = 8;
			}

			TipoCodigoBarra tp = (TipoCodigoBarra) PropriedadeRN.getInstance().getPropriedadeEnum(sessao.getFilial(), 731);
			if (tp == null) {
				tp = TipoCodigoBarra.EAN13;
			}

			if (TipoCodigoBarra.EAN13.equals(tp)) {
				codigoProduto = Util.apenasNumeros(codigoProduto);
				StringBuilder codigoBarrasEAN13 = new StringBuilder();

				codigoBarrasEAN13.append(prefixo);
				codigoBarrasEAN13.append(Util.zeroEsquerda(codigoProduto, 11));
				String gtin = Gtin.geraGtinDV(codigoBarrasEAN13.toString());

				codigoBarras = codigoBarrasEAN13.append(gtin).toString();

			} else if (tp.in(new AbstractEnum[] { TipoCodigoBarra.CODE_39, TipoCodigoBarra.CODE_128 })) {
				codigoBarras = prefixo + codigoProduto;
			}
		}
		return codigoBarras;
	}

	public String gerarCodigoDeBarrasGS1(Sessao sessao, String codigoProduto) throws UnicoMensagemUsuarioException {
		String prefixo = sessao.getFilial().getPrefixoGS1().trim();
		String sequencia = sessao.getFilial().getSequenciaGS1().trim();

		long lPrefixo = Util.string2long(prefixo);
		Long lSequencia = Util.string2long(sequencia);

		if (!Util.stringNullOrEmpty(prefixo) && lPrefixo == 0) {
			throw new UnicoMensagemUsuarioException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""),
					EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + prefixo
							+ TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));

		} else if (prefixo.length() + sequencia.length() > 12) {
			throw new UnicoMensagemUsuarioException(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""),
					TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + prefixo
							+ EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + sequencia
							+ TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
		}

		return this.geraGtinGS1(sessao, codigoProduto, prefixo, lSequencia, lSequencia, 1);
	}

	private String geraGtinGS1(Sessao sessao, String codigo, String prefixo, Long sequencia, long seqAtual, int tentativas) throws UnicoMensagemUsuarioException {
		String gtin = "";

		String letra = prefixo + Util.zeroEsquerda(seqAtual, 12 - prefixo.length());

		gtin = letra + Gtin.geraGtinDV(letra);

		try {
			this.validarCodigoEAN(sessao, gtin, codigo, true);

			if(sequencia.compareTo(seqAtual) < 0) {
				sessao.getFilial().setSequenciaGS1(String.valueOf(seqAtual));
				Filial matriz = FilialRN.getInstance().buscaMatriz(sessao.getFilial());
				matriz.setSequenciaGS1(String.valueOf(seqAtual));

				FilialRN.getInstance().alterar(matriz, sessao);
			}

			return gtin;

		} catch (Throwable e) {
			if (tentativas == 10) {
				throw new UnicoMensagemUsuarioException(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""),
						TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + sequencia
								+ EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + e.getMessage());
			}
		}

		return this.geraGtinGS1(sessao, codigo, prefixo, sequencia, seqAtual + 1, tentativas + 1);
	}

	public String gerarCodigoBarrasVariacao(Sessao sessao, String codigo, Long idProduto, int ordem) throws UnicoMensagemUsuarioException {
		Variacao v = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_VARIACAO.getId(),
				Integer.valueOf(ordem));

		TipoCodigoBarra tp = (TipoCodigoBarra) PropriedadeRN.getInstance().getPropriedadeEnum(sessao.getFilial(), 731);
		String facetCodigo = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 112);

		return this.getCodigoBarrasVariacao(codigo, v, idProduto, tp, facetCodigo);
	}

	public String getCodigoBarrasVariacao(String codigo, Variacao variacao, Long idProduto, TipoCodigoBarra tipoCod, String facetCodigo) throws UnicoMensagemUsuarioException {
		String codigoBarras = "";
		ProdutoEan produtoEan = ProdutoEanRN.getInstance().buscarPorVariacao(idProduto, variacao.getOrdem());
		if (produtoEan != null) {
			return produtoEan.getEan();
		}

		if (Util.stringNullOrEmpty(facetCodigo)) {
			facetCodigo = TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("");
		}
		if (codigo.length() > 7) {
			throw new UnicoMensagemUsuarioException(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""),
					TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + codigo
							+ EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));

		} else if (codigo.startsWith("")) {
			throw new UnicoMensagemUsuarioException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""),
					EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + codigo
							+ TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
		}

		if (tipoCod == null) {
			tipoCod = TipoCodigoBarra.EAN13;
		}

		codigoBarras = facetCodigo + Util.zeroEsquerda(codigo, 7) + Util.zeroEsquerda(String.valueOf(variacao.getOrdem()), 4);

		if (TipoCodigoBarra.EAN13.equals(tipoCod)) {
			String gtin = Gtin.geraGtinDV(codigoBarras);
			codigoBarras = codigoBarras + gtin;

			this.validarCodigoBarrasEan13(codigoBarras, codigo, variacao.getDescricao());
		}

		return codigoBarras;
	}

}
