/*
 * Builds an outgoing integration file of returned-item records, one per item in list order, in the
 * same way as the return export. Each item is joined to its parent return through the map keyed by
 * return id. The parent supplies the sale and cash register fields, so item records carry the same
 * composed sale number as the return records. geraRemessa creates the file and gerarArquivo fills
 * it through getRegistro; importaArquivo and visualizaArquivo do nothing.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcValores;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Atualizacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.integracao.IntegracaoArquivo;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.DevolucaoAuxMercaFacil;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.DevolucaoItemAuxMercaFacil;

import java.util.List;
import java.util.Map;

public class IntegracaoMercaFacilDevolucaoItem implements IntegracaoArquivo {

	private List<DevolucaoItemAuxMercaFacil> itens;
	/**
	 * Parent returns keyed by id; every item's getIdDevolucao must have an entry, since
	 * getRegistro uses the lookup result without a null check.
	 */
	private Map<Long, DevolucaoAuxMercaFacil> mapDevolucoes;

	/**
	 * Takes the map first and the item list second, the reverse of the field order.
	 */
	public IntegracaoMercaFacilDevolucaoItem(Map<Long, DevolucaoAuxMercaFacil> mapDevolucoes, List<DevolucaoItemAuxMercaFacil> itens)
	{
		this.mapDevolucoes = mapDevolucoes;
		this.itens = itens;
	}

	@Override
	public String getNomeArquivo()
	{
		return TcValores.IiIIiiiiiiIiiI("");
	}

	@Override
	public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException
	{
		ArquivoRemessaIntegracao arquivo = new ArquivoRemessaIntegracao();
		gerarArquivo(arquivo);

		return arquivo;
	}

	@Override
	public void importaArquivo()
	{

	}

	@Override
	public void visualizaArquivo()
	{

	}

	private void gerarArquivo(ArquivoRemessaIntegracao arquivo) throws UnicoMensagemUsuarioException
	{
		// One record per item, in list order; an empty list gives an empty file.
		for (DevolucaoItemAuxMercaFacil i : itens)
		{
			arquivo.add(getRegistro(i));
		}
	}

	private Registro getRegistro(DevolucaoItemAuxMercaFacil i) throws UnicoMensagemUsuarioException
	{
		// A missing parent yields null here, and the getIdVenda call below then throws
		// NullPointerException.
		DevolucaoAuxMercaFacil d = mapDevolucoes.get(i.getIdDevolucao());

		Registro r = new Registro(Atualizacao.IiIIiiiiiiIiiI(""), "");

		// Branch and product come from the item itself, while the sale and register fields come
		// from the parent return.
		r.addComoNumero(TcValores.IiIIiiiiiiIiiI(""), 3 ^ 3, 3 ^ 3, i.getFilial(), 0x7e & 0x15);
		// Same rule as the return export: a parent with no sale id gets an empty sale field, so
		// both files agree for the same return.
		if (Util.longNullOuZero(d.getIdVenda()))
			r.addComoNumero(Atualizacao.IiIIiiiiiiIiiI(""), 3 >> 2, 3 >> 2, "", 0x74 & 0x1f);
		else
		{
			// Built the same way as in the return export, a prefix chosen by whether the register
			// number is zero, then the zero-padded sale id; numeroCaixa must be non-null.
			String venda = (d.getNumeroCaixa().intValue() != 0 ? 5 >> 2 : 2) + Util.zeroEsquerda(d.getIdVenda(), 0x6e & 0x1b);
			r.addComoNumero(TcValores.IiIIiiiiiiIiiI(""), 5 >> 3, 5 >> 3, venda, 0x34 & 0x5f);
		}
		r.addComoNumero(Atualizacao.IiIIiiiiiiIiiI(""), 2 & 5, 2 & 5, String.valueOf(d.getNumeroCaixa()), 0x1f & 0x74);
		r.addComoNumero(TcValores.IiIIiiiiiiIiiI(""), 2 & 5, 2 & 5, i.getProduto(), 0x7e & 0x15);
		// Quantity and money values are written as given; total, discount and net are not checked
		// here against unit value and quantity.
		r.add(Atualizacao.IiIIiiiiiiIiiI(""), 3 >> 2, 3 >> 2, i.getQuantidade(), 0x3f & 0x46, -(-4));
		r.add(TcValores.IiIIiiiiiiIiiI(""), 2 & 5, 2 & 5, i.getValorUnitario(), 0x5f & 0x29, -(-3));
		r.add(Atualizacao.IiIIiiiiiiIiiI(""), 2 & 5, 2 & 5, i.getValorTotal(), 0x4b & 0x3d, -(-3));
		r.add(TcValores.IiIIiiiiiiIiiI(""), 2 & 5, 2 & 5, i.getValorDesconto(), 0x5f & 0x29, -(-3));
		r.add(Atualizacao.IiIIiiiiiiIiiI(""), 3 >> 2, 3 >> 2, i.getValorTotalLiquido(), 0x6d & 0x1b, -(-3));
		r.add(TcValores.IiIIiiiiiiIiiI(""), 3 >> 2, 3 >> 2, i.getCodigoRepresentante(), 0x55 & 0x3e);

		return r;
	}
}
