/*
 * Builds the sales remittance file for the given suppliers and period. geraRemessa first fills any
 * missing dates, then loads the sales through VendaIntegracaoAcceraRN. It writes a header with the
 * period covered by the returned sales, one value record per sale from getRegistro, and a footer
 * record from the base class. When the query returns no sales, the method returns null.
 * getRegistro turns one sale into fixed-width fields and fills in fallbacks for a missing customer
 * document and a missing CEP.
 */
package br.telnerio.commons.modulo.integracao.integracaoaccera.arquivos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.integracao.enuns.TipoData;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.VendaAccera;
import br.telnerio.commons.modulo.integracao.integracaoaccera.regranegocio.VendaIntegracaoAcceraRN;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class IntegracaoAcceraVendas
  extends IntegracaoAcceraBase
{
  private Filial matriz;
  private LocalDate dataInicial;
  private LocalDate dataFinal;
  private List<Long> listaIDSFornecedores;
  
  public IntegracaoAcceraVendas(Filial matriz, List<Long> idsFornecedores, LocalDate dataInicial, LocalDate dataFinal)
  {
    this.matriz = matriz;
    this.dataInicial = dataInicial;
    this.dataFinal = dataFinal;
    this.listaIDSFornecedores = idsFornecedores;
  }
  
  @Override
  public String getPrefixoArqquivo()
  {
    return UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("");
  }
  
  @Override
  public ArquivoRemessaIntegracao geraRemessa()
    throws UnicoMensagemUsuarioException
  {
    if (this.dataInicial == null) {
      // A missing start defaults to today minus 30 days. The default is written back to the field,
      // so a second call on the same instance reuses the first window.
      this.dataInicial = DataHoraFactory.getData().minusDays(30L);
    }
    if (this.dataFinal == null) {
      this.dataFinal = DataHoraFactory.getData();
    }
    List<VendaAccera> listaVendas = VendaIntegracaoAcceraRN.getInstance().buscarVendas(this.listaIDSFornecedores, this.dataInicial, this.dataFinal);
    if (!listaVendas.isEmpty())
    {
      // Período do cabeçalho: datas da primeira e da última venda da lista
      LocalDate data_inicio_filtro = ((VendaAccera)listaVendas.get(0)).getData();
      // The header period depends on the order in which buscarVendas returns the sales, because
      // nothing is sorted here.
      LocalDate data_fim_filtro = ((VendaAccera)listaVendas.get(listaVendas.size() - 1)).getData();
      
      ArquivoRemessaIntegracao arquivoRemessa = new ArquivoRemessaIntegracao();
      arquivoRemessa.add(getRegistroCabecalhoComFilialDataIncialFinal(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), this.matriz, data_inicio_filtro, data_fim_filtro));
      for (VendaAccera vendas : listaVendas) {
        arquivoRemessa.add(getRegistro(vendas));
      }
      arquivoRemessa.add(getRegistroRodape());
      return arquivoRemessa;
    }
    return null;
  }
  
  private Registro getRegistro(VendaAccera vendaAccera)
  {
    Registro registro = getRegistroValor(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
    
    // Branch and supplier CNPJs lose their mask characters before they go into 18-wide fields.
    registro.add(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0, 0, CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(vendaAccera.getCnpjFilial()), 18);
    
    registro.add(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), 0, 0, CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(vendaAccera.getCnpjFornecedor()), 18);
    
    registro.add(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0, 0, vendaAccera.getCodigoBarras(), 18);
    
    registro.add(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), 0, 0, vendaAccera.getCodigoLote(), 60, false);
    
    registro.add(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0, 0, vendaAccera.getValidadeLote(), TipoData.AAAAMMDD, 8, true, false);
    
    // Quantidade com três e valor com duas casas decimais implícitas
    registro.add(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), 0, 0, Util.formataNumero(vendaAccera.getQuantidade().multiply(new BigDecimal(1000L)), AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")), 15);
    
    // Worked example: a transaction value of 19.90 becomes 1990.00 after multiplying by 100,
    // before formatting into 15 characters.
    registro.add(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), 0, 0, Util.formataNumero(vendaAccera.getValorTransacao().multiply(new BigDecimal(100L)), AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")), 15);
    
    // This is a fixed text value, not taken from the sale, in a 3-wide field.
    registro.add(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), 0, 0, AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 3);
    
    // The invoice number takes 14 characters.
    registro.add(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), 0, 0, vendaAccera.getNumeroNF(), 14);
    
    // The sale date is written as AAAAMMDD in 8 characters; the same dates also set the header
    // period.
    registro.add(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0, 0, vendaAccera.getData(), TipoData.AAAAMMDD, 8);
    
    registro.add(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), 0, 0, vendaAccera.getTipo(), 2);
    
    registro.add(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0, 0, vendaAccera.getCFOP(), 4, false);
    
    // The person-type value is written through its toString into a single character.
    registro.add(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), 0, 0, vendaAccera.getTipoPessoa().toString(), 1);
    
    String cnpjCPF = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(vendaAccera.getCnpjCpfCliente());
    if (Util.stringNullOrEmpty(cnpjCPF)) {
      // When the customer document is empty after the mask is removed, fourteen zeros are sent
      // instead, so the field is never blank.
      cnpjCPF = "00000000000000";
    }
    registro.add(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0, 0, cnpjCPF, 18);
    
    // The customer company name is written through the base-class helper addNaoInformadoSeNulo
    // with width 60.
    addNaoInformadoSeNulo(registro, UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), vendaAccera.getRazaoSocialCliente(), 60);
    
    // Sem CEP do cliente, usa o CEP da matriz
    String cep = Util.apenasNumeros(vendaAccera.getCepCliente());
    if (Util.stringNullOrEmpty(cep)) {
      cep = Util.apenasNumeros(this.matriz.getCep());
    }
    // The CEP, already reduced to digits, takes 8 characters.
    registro.add(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0, 0, cep, 8);
    
    registro.add(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), 0, 0, vendaAccera.getClassificacaoCliente(), 14, false);
    
    // The seller name is 60 wide and is the only field here that passes two boolean flags after
    // the width.
    registro.add(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0, 0, vendaAccera.getNomeVendedor(), 60, false, true);
    
    // 255 blank characters follow as a reserved block.
    registro.addBrancos(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), 0, 0, 255);
    
    // The record closes with an empty 255-wide field added without a separator.
    registro.addSemSeparador(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0, 0, "", 255, false);
    
    return registro;
  }
}
