/*
 * Builds an outgoing integration file of return records, one per entry of the given list, in list
 * order. geraRemessa creates an empty ArquivoRemessaIntegracao and gerarArquivo fills it through
 * getRegistro, which lays out the fields of each Registro. The discount map is read per return by
 * its id. getRegistro also writes the adjusted discount and total back into each list entry.
 * importaArquivo and visualizaArquivo do nothing, so the class only exports.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.integracao.IntegracaoArquivo;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.integracao.enuns.TipoData;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.DevolucaoAuxMercaFacil;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class IntegracaoMercaFacilDevolucao implements IntegracaoArquivo {

	private List<DevolucaoAuxMercaFacil> devolucoes;
	/**
	 * Extra discount per return id, added on top of the return's own discount; ids missing from
	 * the map count as zero.
	 */
	private Map<Long, BigDecimal> mapDesconto;

	public IntegracaoMercaFacilDevolucao(List<DevolucaoAuxMercaFacil> devolucoes, Map<Long, BigDecimal> mapDesconto)
	{
		this.devolucoes = devolucoes;
		this.mapDesconto = mapDesconto;
	}

	@Override
	public String getNomeArquivo()
	{
		return ConversorGarconREST.IiIIiiiiiiIiiI("");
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
		// Records keep the list order; an empty list yields a file with no records.
		for (DevolucaoAuxMercaFacil devolucao : devolucoes)
		{
			arquivo.add(getRegistro(devolucao));
		}
	}

	private Registro getRegistro(DevolucaoAuxMercaFacil d) throws UnicoMensagemUsuarioException
	{
		Registro r = new Registro(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), "");

		r.addComoNumero(ConversorGarconREST.IiIIiiiiiiIiiI(""), 3 & 4, 3 & 4, d.getFilial(), 0x74 & 0x1f);
		// A return with no sale id, null or zero, gets an empty sale field instead of a composed
		// number.
		if (Util.longNullOuZero(d.getIdVenda()))
			r.addComoNumero(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), 3 >> 2, 3 >> 2, "", 0x3e & 0x55);
		else
		{
			// The sale number is a one-digit prefix, chosen by whether the cash register number is
			// zero, followed by the sale id left-padded with zeros; numeroCaixa must be non-null
			// here or intValue throws.
			String venda = (d.getNumeroCaixa().intValue() != 0 ? 5 >> 2 : 2) + Util.zeroEsquerda(d.getIdVenda(), 0x1a & 0x6f);
			r.addComoNumero(ConversorGarconREST.IiIIiiiiiiIiiI(""), 5 >> 3, 5 >> 3, venda, 0x17 & 0x7c);
		}
		r.addComoNumero(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), 3 >> 2, 3 >> 2, String.valueOf(d.getNumeroCaixa()), 0x7d & 0x16);
		r.add(ConversorGarconREST.IiIIiiiiiiIiiI(""), 5 >> 3, 5 >> 3, d.getData(), TipoData.DD_MM_AAAA, 0xb & 0x7e);
		r.add(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), 3 ^ 3, 3 ^ 3, d.getHora(), TipoData.HH_MM, -(-5));
		// The total is written before the discount is added below, so the record holds the
		// original total. For example, total 100, own discount 2 and mapped discount 5 give a
		// record total of 100 and a discount of 7, while the object ends with a total of 105.
		r.add(ConversorGarconREST.IiIIiiiiiiIiiI(""), 2 & 5, 2 & 5, d.getValorTotal(), 0x3f & 0x49, 5 >> 1);

		BigDecimal desconto = mapDesconto.get(d.getId());
		if (desconto == null)
			desconto = BigDecimal.ZERO;
		// These setters change the caller's objects, and every call to geraRemessa repeats the
		// addition on them; getValorDesconto must be non-null.
		d.setValorDesconto(d.getValorDesconto().add(desconto));
		d.setValorTotal(d.getValorTotal().add(desconto));
		
		r.add(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), 5 >> 3, 5 >> 3, d.getValorDesconto(), 0x7f & 9, 1 ^ 3);
		// The net value comes from its own getter and is not recomputed here from the adjusted
		// discount.
		r.add(ConversorGarconREST.IiIIiiiiiiIiiI(""), 5 >> 3, 5 >> 3, d.getValorTotalLiquido(), 0x5b & 0x2d, -(-2));
		r.add(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), 3 & 4, 3 & 4, d.getCliente(), 0x3d & 0x56);

		return r;
	}
}
