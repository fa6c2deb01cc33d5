/*
 * Builds the stock-balance remittance file for the given suppliers and period. geraRemessa fetches
 * balances through ProdutoRN and then builds the file in order: a header record for the matriz,
 * one value record per balance from getRegistro, and a footer record from the base class. When the
 * query returns null or an empty list, no file is built and the method returns null.
 */
package br.telnerio.commons.modulo.integracao.integracaoaccera.arquivos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.integracao.enuns.TipoData;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.SaldoEstoqueAccera;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import evdemex.processa.ProcessaSangriaSuprimento;

public class IntegracaoAcceraSaldoEstoque
  extends IntegracaoAcceraBase
{
  /**
   * All four fields are set only by the constructor and read by geraRemessa; the matriz is used
   * only in the header.
   */
  private Filial matriz;
  private LocalDate dataInicial;
  private LocalDate dataFinal;
  private List<Long> listaIDsFornecedores;
  
  public IntegracaoAcceraSaldoEstoque(Filial matriz, List<Long> idsFornecedores, LocalDate dataInicial, LocalDate dataFinal)
  {
    this.matriz = matriz;
    this.listaIDsFornecedores = idsFornecedores;
    this.dataInicial = dataInicial;
    this.dataFinal = dataFinal;
  }
  
  @Override
  public String getPrefixoArqquivo()
  {
    return LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("");
  }
  
  @Override
  public ArquivoRemessaIntegracao geraRemessa()
    throws UnicoMensagemUsuarioException
  {
    // Supplier IDs and dates go to the query exactly as given; unlike the sales export, null dates
    // are not replaced by a default window here.
    List<SaldoEstoqueAccera> listaSaldosAccera = ProdutoRN.getInstance().buscarSaldoEstoqueIntegracaoAccera(this.listaIDsFornecedores, this.dataInicial, this.dataFinal);
    if (!Util.listNullOrEmpty(listaSaldosAccera))
    {
      ArquivoRemessaIntegracao arquivoRemessa = new ArquivoRemessaIntegracao();
      // Both header dates are the current date from DataHoraFactory, not dataInicial or dataFinal.
      arquivoRemessa.add(getRegistroCabecalhoComFilialDataIncialFinal(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""), this.matriz, DataHoraFactory.getData(), DataHoraFactory.getData()));
      for (SaldoEstoqueAccera saldoEstoqueAccera : listaSaldosAccera) {
        // Records follow the order of the list returned by the query, with no sorting here.
        arquivoRemessa.add(getRegistro(saldoEstoqueAccera));
      }
      arquivoRemessa.add(getRegistroRodape());
      return arquivoRemessa;
    }
    // Null means there is nothing to send, so callers must check for it before writing a file.
    return null;
  }
  
  private Registro getRegistro(SaldoEstoqueAccera saldoEstoqueAccera)
  {
    Registro registro = getRegistroValor(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
    
    registro.setSufixoCritica(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("") + saldoEstoqueAccera.getCodigoProduto() + LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
    
    // Branch and supplier CNPJs lose their mask characters before they go into 18-wide fields.
    registro.add(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""), 0, 0, CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(saldoEstoqueAccera.getCnpjFilial()), 18);
    registro.add(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), 0, 0, CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(saldoEstoqueAccera.getCnpjFornecedor()), 18);
    
    registro.add(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""), 0, 0, saldoEstoqueAccera.getCodigoBarras(), 18);
    
    registro.add(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), 0, 0, saldoEstoqueAccera.getLote(), 60, false);
    // The lot validity date is written as AAAAMMDD in 8 characters.
    registro.add(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""), 0, 0, saldoEstoqueAccera.getValidadeLote(), TipoData.AAAAMMDD, 8, true, false);
    // Quantidade nula, zero ou negativa vai em branco; as demais com três casas decimais implícitas
    if ((Util.bigDecimalNullOrZero(saldoEstoqueAccera.getQuantidade())) || (saldoEstoqueAccera.getQuantidade().compareTo(BigDecimal.ZERO) < 0)) {
      registro.add(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), 0, 0, "", 15);
    } else {
      // Worked example: a quantity of 12.5 becomes 12500 before formatting and fills a 15-wide
      // field.
      registro.add(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""), 0, 0, Util.formataNumero(saldoEstoqueAccera.getQuantidade().multiply(new BigDecimal(1000L)), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")), 15);
    }
    // This is a fixed text value, not taken from the balance, in an 18-wide field.
    registro.add(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""), 0, 0, LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), 18);
    
    // The last field is added without a separator and holds the generation date, not the balance
    // date.
    registro.addSemSeparador(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""), 0, 0, Util.formataDataHora(DataHoraFactory.getData(), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")), 8);
    
    return registro;
  }
}
