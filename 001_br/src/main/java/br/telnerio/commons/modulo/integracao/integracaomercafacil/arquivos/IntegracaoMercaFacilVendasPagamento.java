/*
 * Builds a remittance file of payment records for a list of sales given by the caller. geraRemessa
 * passes that list to buscaPagamentosVendas and appends one Registro per returned payment, in the
 * order returned. Each record carries branch, document, register number, payment form id and
 * description, installment count, installment value and paid value.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.integracao.IntegracaoArquivo;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.regranegocio.VendasMercaFacilRN;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.VendaAuxMercaFacil;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.VendaPagamentoAuxMercaFacil;

import java.util.List;

import evdemex.servidor.nfce.TransmissorNfceUtil;

public class IntegracaoMercaFacilVendasPagamento implements IntegracaoArquivo 
{
	// Atributos
	private List<VendaAuxMercaFacil> vendas;
	
	// Construtor
	public IntegracaoMercaFacilVendasPagamento(List<VendaAuxMercaFacil> vendas) 
	{
		// The list is stored by reference and read only when geraRemessa runs, so changes made to
		// it before that call take effect.
		this.vendas = vendas;
	}
	
	/**
	 * Each call builds a fresh file and fetches the payments again.
	 */
	public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException 
	{
		ArquivoRemessaIntegracao arq = new ArquivoRemessaIntegracao();
		geraArquivoPagamento(arq);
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
		return TransmissorNfceUtil.IiIIiiiiiiIiiI("");
	}
	
	// Métodos Privados
	private void geraArquivoPagamento(ArquivoRemessaIntegracao arq) throws UnicoMensagemUsuarioException 
	{
		// Gerar Arquivo de Pagamento
		List<VendaPagamentoAuxMercaFacil> lista = VendasMercaFacilRN.getInstance().buscaPagamentosVendas(vendas);
		
		// No payments gives an empty file. An exception from getRegistroPagamento ends the loop,
		// and no file is returned.
		for (VendaPagamentoAuxMercaFacil pagto : lista)
		{
			arq.add(getRegistroPagamento(pagto));
		}
	}
	
	private Registro getRegistroPagamento(VendaPagamentoAuxMercaFacil pagamento) throws UnicoMensagemUsuarioException 
	{
		Registro reg = new Registro(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), "");
		reg.addComoNumero(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), 0, 0, pagamento.getFilial(), 20);
		
		reg.addComoNumero(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 0, 0, pagamento.getDocumento(), 20);
		
		// The int register number is turned into text so it can go through addComoNumero.
		reg.addComoNumero(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), 0, 0, String.valueOf(pagamento.getNumeroCaixa()), 20);
		
		reg.addComoNumero(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 0, 0, pagamento.getIdentificacaoFormaPgmto(), 20);
		
		// The description is the only text field, and it gets the larger size of 100.
		reg.add(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), 0, 0, pagamento.getDescricaoFormaPgmto(), 100);
		
		// The installment count is limited to size 3, smaller than the 20 used for the identifiers
		// above.
		reg.addComoNumero(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 0, 0, String.valueOf(pagamento.getNumerosParcelas()), 3);
		
		reg.add(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), 0, 0, pagamento.getValorParcela(), 9, 2);
		
		// Money values here use 9, 2, not the 9, 3 of the item file. Only the paid value passes
		// the extra false, true arguments. The installment value above uses the shorter form.
		reg.add(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 0, 0, pagamento.getValorPago(), 9, 2, false, true);
		return reg;
	}
}
