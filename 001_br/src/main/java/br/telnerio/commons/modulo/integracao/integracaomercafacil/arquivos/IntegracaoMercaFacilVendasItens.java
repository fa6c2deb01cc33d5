/*
 * Builds a remittance file of sale-item records for the MercaFacil integration. geraRemessa
 * creates an empty ArquivoRemessaIntegracao, asks VendasMercaFacilRN for the items of the stored
 * branches between the two stored dates, and appends one Registro per item in the order the list
 * returns them. getRegistro lays out each record: branch, a PDV sequence, register number,
 * product, quantity, four money values and the representative code.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.integracao.IntegracaoArquivo;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.regranegocio.VendasMercaFacilRN;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.VendaItemAuxMercaFacil;

import java.time.LocalDate;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Takeout;

public class IntegracaoMercaFacilVendasItens implements IntegracaoArquivo 
{
	// Atributos
	private List<Filial> filiais;
	/**
	 * Both dates are handed unchanged to buscaItensVendas as the bounds of the item search.
	 */
	private LocalDate dataUltimaSincronizacao;
	private LocalDate dataLimiteSincronizacao;
	
	// Construtor
	public IntegracaoMercaFacilVendasItens(List<Filial> filiais, LocalDate dataUltimaSincronizacao, LocalDate dataLimiteSincronizacao) 
	{
		this.filiais = filiais;
		this.dataUltimaSincronizacao = dataUltimaSincronizacao;
		this.dataLimiteSincronizacao = dataLimiteSincronizacao;
	}
	
	/**
	 * Each call starts a new file and queries the items again, so no records carry over between
	 * calls.
	 */
	public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException 
	{
		ArquivoRemessaIntegracao arq = new ArquivoRemessaIntegracao();
		geraArquivoItens(arq);
		return arq;
	}
	
	@Override
	public void importaArquivo()
	{
		;
	}
	
	@Override
	public void visualizaArquivo()
	{
		;
	}
	
	@Override
	public String getNomeArquivo()
	{
		return ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("");
	}
	
	// Métodos Privados
	private void geraArquivoItens(ArquivoRemessaIntegracao arq) throws UnicoMensagemUsuarioException 
	{
		// Gerar Arquivo de Vendas Item
		List<VendaItemAuxMercaFacil> lista = VendasMercaFacilRN.getInstance().buscaItensVendas(filiais, dataUltimaSincronizacao, dataLimiteSincronizacao);
		
		// An empty list gives a file with no records. An exception from getRegistro stops the
		// loop, and no file is returned.
		for (VendaItemAuxMercaFacil vendaItem : lista)
		{
			arq.add(getRegistro(vendaItem));
		}
	}
	
	private Registro getRegistro(VendaItemAuxMercaFacil item) throws UnicoMensagemUsuarioException 
	{
		Registro reg = new Registro(Takeout.IiIIiiiiiiIiiI(""), "");
		reg.addComoNumero(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 0, item.getFilial(), 20);
		
		// Prefixo 1 quando há caixa, 2 caso contrário, seguido do id da venda com 10 dígitos
		String sequenciaPdv = (item.getNumeroCaixa() != 0 ? "1" : "2") + Util.zeroEsquerda(item.getIdVenda(), 10);
		// The prefix keeps sequences apart when two sales share an id. With id 42, a sale on
		// register 5 gets prefix "1" and a sale with register 0 gets prefix "2".
		reg.addComoNumero(Takeout.IiIIiiiiiiIiiI(""), 0, 0, sequenciaPdv, 20);
		
		// A sale with no register is written here as "0", the same case that chose prefix "2"
		// above.
		reg.addComoNumero(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 0, String.valueOf(item.getNumeroCaixa()), 20);
		
		reg.addComoNumero(Takeout.IiIIiiiiiiIiiI(""), 0, 0, item.getProduto(), 20);
		
		// Quantity uses the 6, 4 size pair, while the four money fields below share 9, 3.
		reg.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 0, item.getQuantidade(), 6, 4);
		reg.add(Takeout.IiIIiiiiiiIiiI(""), 0, 0, item.getValorUnitario(), 9, 3);
		reg.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 0, item.getValorTotal(), 9, 3);
		reg.add(Takeout.IiIIiiiiiiIiiI(""), 0, 0, item.getValorDesconto(), 9, 3);
		reg.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 0, item.getValorTotalLiquido(), 9, 3);
		// The representative code goes through plain add with size 20, not addComoNumero like the
		// other identifier fields.
		reg.add(Takeout.IiIIiiiiiiIiiI(""), 0, 0, item.getCodigoRepresentante(), 20);
		return reg;
	}
}
