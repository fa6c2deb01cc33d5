/*
 * Looks up special documentation topics for a topic type and a product type through the inherited
 * buscarPor and buscarLista. Each query combines a condition on the Consignacao.IiIIiiiiiiIiiI
 * column with a parenthesized OR group that matches the GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI
 * column against the product id, or the Consignacao.IiIIiiiiiiIiiI column against the AMBOS id.
 * The parentheses keep that OR inside the group, so the first condition applies to both
 * alternatives. Ids are narrowed with intValue before comparison.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoTopicoEspecial;
import br.telnerio.commons.domain.pojo.documentacao.TipoProdutoDocumentacao;
import br.telnerio.commons.domain.pojo.documentacao.TipoTopicoEspecial;

import java.util.List;

public class DocumentacaoTopicoEspecialCommonDAO extends AbstractDAO<DocumentacaoTopicoEspecial> {

	/**
	 * Returns a single topic through buscarPor, where the Consignacao.IiIIiiiiiiIiiI column equals
	 * the type id; tipo, produto and their ids must be non-null, or the intValue calls fail.
	 */
	public DocumentacaoTopicoEspecial getTopico(TipoTopicoEspecial tipo, TipoProdutoDocumentacao produto) {
		
		DocumentacaoTopicoEspecial topico = buscarPor(
			new Condicao(
				Consignacao.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, 
				tipo.getId().intValue()),
			new Condicao(OperadorLogico.E),
			new Condicao(Separador.ABRE_PARENTESIS),
			new Condicao(
				GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, 
				produto.getId().intValue()),
			new Condicao(OperadorLogico.OU),
			new Condicao(
				Consignacao.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, 
				TipoProdutoDocumentacao.AMBOS.getId().intValue()),
			new Condicao(Separador.FECHA_PARENTESIS));
		
		return topico;
		
	}

	/**
	 * Returns every matching topic for the type, ordered by the
	 * GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI column, using the same conditions as getTopico.
	 */
	public List<DocumentacaoTopicoEspecial> getTopicos(TipoTopicoEspecial tipo, TipoProdutoDocumentacao produto) {
		List<DocumentacaoTopicoEspecial> topicos;
		topicos = this.buscarLista(
				new Ordem(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")),
				new Condicao(
					Consignacao.IiIIiiiiiiIiiI(""),
					Operador.IGUAL, 
					tipo.getId().intValue()),
				new Condicao(OperadorLogico.E),
				new Condicao(Separador.ABRE_PARENTESIS),
				new Condicao(
					GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""),
					Operador.IGUAL, 
					produto.getId().intValue()),
				new Condicao(OperadorLogico.OU),
				new Condicao(
					Consignacao.IiIIiiiiiiIiiI(""),
					Operador.IGUAL, 
					TipoProdutoDocumentacao.AMBOS.getId().intValue()),
				new Condicao(Separador.FECHA_PARENTESIS));
		return topicos;
	}

	/**
	 * Returns topics of every type except CAPA for the product, with the same product-or-AMBOS
	 * group and ordering as getTopicos.
	 */
	public List<DocumentacaoTopicoEspecial> getTodosTopicos(TipoProdutoDocumentacao produto) {
		List<DocumentacaoTopicoEspecial> topicos;
		topicos = this.buscarLista(
				new Ordem(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")),
				new Condicao(
					Consignacao.IiIIiiiiiiIiiI(""),
					Operador.DIFERENTE, 
					TipoTopicoEspecial.CAPA.getId().intValue()),
				new Condicao(OperadorLogico.E),
				new Condicao(Separador.ABRE_PARENTESIS),
				new Condicao(
					GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""),
					Operador.IGUAL, 
					produto.getId().intValue()),
				new Condicao(OperadorLogico.OU),
				new Condicao(
					Consignacao.IiIIiiiiiiIiiI(""),
					Operador.IGUAL, 
					TipoProdutoDocumentacao.AMBOS.getId().intValue()),
				new Condicao(Separador.FECHA_PARENTESIS));
		return topicos;
	}
}
