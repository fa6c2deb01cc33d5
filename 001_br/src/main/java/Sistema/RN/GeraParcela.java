package Sistema.RN;

import Sistema.Control.EdicaoParcelamentoAcao;
import Sistema.Control.PdvControl;
import Sistema.Model.BufferPagamento;
import Sistema.Model.CartaoProprio;
import Sistema.Model.CondicaoPagamentoPdv;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.Financiamento;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Remoto.ClientEvlarixRESTProxy;
import Sistema.evlarix.selfservice.controller.SelfServiceController;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.financeiro.regranegocio.FeriadoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import evdemex.pojo.Cliente;
import evdemex.pojo.Parcela;

public class GeraParcela
{
 private PdvControl pc;

 public GeraParcela()
 {
  this.pc = PdvControl.getPdvControl();
 }

 // modoNumeracao =>
 //   1 - numero do documento + indice da parcela - 1, completado com zeros a esquerda ate 6 digitos
 //   outros - documento + indice da parcela (2 digitos) + total de parcelas (2 digitos)
 public List<Parcela> getParcelas(OperacaoContexto operacao, int modoNumeracao, boolean usarFinanciamentos, List<Financiamento> financiamentos)
 {
  BufferPagamento bufferPagamento = operacao.getBufferPagamento();
  FinalizadorPdv finalizador = bufferPagamento.getFinalizador();
  SortedMap<LocalDate, BigDecimal> mapaParcelas = new TreeMap<LocalDate, BigDecimal>();
  List<Parcela> parcelas = new ArrayList<Parcela>();
  String documento = bufferPagamento.getDocumento();
  int numeroParcela = Util.string2int(documento);
  Cliente cliente = operacao.getClienteIdentificado();
  int tipoVencimento = 0;

  if (!usarFinanciamentos)
  {
   tipoVencimento = finalizador.getTipoVencimento();
   financiamentos = operacao.getFinanciamentos();
  }

  BigDecimal valor = bufferPagamento.getValor();

  // se o finalizador seleciona valor, este nao pode ultrapassar o saldo restante,
  // exceto para cheque, ticket ou vale
  if (valor != null && finalizador.isValor())
  {
   BigDecimal valorRestante = operacao.getTotalizadores().getValorSaldoOuEntrada();
   if (valor.compareTo(valorRestante) > 0 && !Finalizador.isChequeOuTicketOuVale(finalizador.getTipoDocumento()))
   {
    valor = valorRestante;
   }
  }

  CondicaoPagamentoPdv condicaoPagamentoPdv = bufferPagamento.getCondicaoPagamento();
  Integer numeroParcelas = bufferPagamento.getNumeroParcelas();
  LocalDate dataPrimeiroVencimento;

  switch (tipoVencimento)
  {
   case 0:
    dataPrimeiroVencimento = DataHoraFactory.getData();
    break;

   // vencimento pelo cartao do cliente
   case 1:
   {
    int diaVencimento = cliente.getDiaVencimentoCartao();
    int diaFechamento = cliente.getDiaFechamentoCartao();

    dataPrimeiroVencimento = CartaoProprio.getProximoVencimentoCartao(diaVencimento, diaFechamento);
    break;
   }
   default:
    dataPrimeiroVencimento = DataHoraFactory.getData();
    break;
  }

  boolean parcelar = true;
  if (operacao.getFinanciamentos() != null)
  {
   parcelar = operacao.getTotalizadores().isPagandoEntrada();
  }

  // com financiamentos informados as parcelas sao compostas pelos financiamentos
  if (usarFinanciamentos)
  {
   tipoVencimento = 0;
   parcelar = false;
  }

  if (parcelar)
  {
   // buscar da condicao de pagamento
   if (condicaoPagamentoPdv != null)
   {
    boolean prazosPreDefinidos = false;
    this.parcelaValorCondicaoPagamento(operacao, prazosPreDefinidos, mapaParcelas, valor, condicaoPagamentoPdv, null, tipoVencimento, BigDecimal.ZERO);
   }
   else // buscar do finalizador
   {
    if (numeroParcelas != null)
    {
     this.parcelaValorNumeroParcelas(operacao, mapaParcelas, valor, dataPrimeiroVencimento, numeroParcelas, tipoVencimento);
    }
   }
  }
  else
  {
   if (tipoVencimento == 0 || operacao.getOperacao().isEmOffLine())
   {
    dataPrimeiroVencimento = dataPrimeiroVencimento.plusMonths(1);
   }

   // financiamento
   BigDecimal valorAcumuladoFinanciadoProporcional = BigDecimal.ZERO;
   int totalParcelasFinanciamento = 0;
   for (Financiamento financiamento : financiamentos)
   {
    totalParcelasFinanciamento += 1;
    boolean pularParaMes = false;
    LocalDate dataInicialFinanciamento = dataPrimeiroVencimento;
    int numEntreMeses = financiamento.getPularParaMes();
    if (!usarFinanciamentos)
    {
     if (finalizador.isPularParaMes())
     {
      pularParaMes = true;
     }
    }
    if (cliente.isNaoPularMes())
    {
     pularParaMes = false;
    }
    if (numEntreMeses > 0 && pularParaMes)
    {
     while (dataInicialFinanciamento.getMonthValue() != numEntreMeses)
     {
      dataInicialFinanciamento = dataInicialFinanciamento.plusMonths(1);
     }
    }
    financiamento.getPrestacao();
    financiamento.getDiferenca();
    BigDecimal valorTotalProporcional = valor;
    BigDecimal valorTotalFinanciado = operacao.getTotalizadores().getValorFinanciado();

    if (usarFinanciamentos)
    {
     valorTotalProporcional = BigDecimal.ZERO;
     for (Financiamento f : financiamentos)
     {
      valorTotalProporcional = valorTotalProporcional.add(f.getValorFinanciado());
     }
     valorTotalFinanciado = valorTotalProporcional;
    }

    // ---- rateia o valor das parcelas proporcionalmente.
    BigDecimal pct = financiamento.getValorFinanciado().divide(valorTotalFinanciado, 4, RoundingMode.DOWN);
    BigDecimal valorFinanciadoProporcional = valorTotalProporcional.multiply(pct).setScale(2, RoundingMode.DOWN);
    valorAcumuladoFinanciadoProporcional = valorAcumuladoFinanciadoProporcional.add(valorFinanciadoProporcional);
    if (financiamentos.size() == totalParcelasFinanciamento && valorAcumuladoFinanciadoProporcional.compareTo(valorTotalProporcional) < 0)
    {
     BigDecimal somaRestante = valorTotalProporcional.subtract(valorAcumuladoFinanciadoProporcional);
     valorFinanciadoProporcional = valorFinanciadoProporcional.add(somaRestante);
    }
    BigDecimal valorParcela = valorFinanciadoProporcional.divide(new BigDecimal(financiamento.getParcelas()), 2, RoundingMode.DOWN);
    BigDecimal resto = valorFinanciadoProporcional.subtract(valorParcela.multiply(new BigDecimal(financiamento.getParcelas())));

    if (!financiamento.getCondicaoPagamento().isEmpty())
    {
     boolean prazosPreDefinidos = true;
     this.parcelaValorCondicaoPagamento(operacao, prazosPreDefinidos, mapaParcelas, valorParcela, null, financiamento.getPrazosCondicaoPagamento(), tipoVencimento, resto);
    }
    else
    {
     LocalDate dataVencimentoAux;
     for (int i = 0; i < financiamento.getParcelas(); i++)
     {
      dataVencimentoAux = dataInicialFinanciamento.plusMonths(i);

      BigDecimal valorParcelaParaSocar = valorParcela;

      if (i == 0)
      {
       valorParcelaParaSocar = valorParcelaParaSocar.add(resto);
       if (operacao.getDataPrimeiroVencimentoNegociado() != null)
       {
        dataVencimentoAux = operacao.getDataPrimeiroVencimentoNegociado();
        dataInicialFinanciamento = dataVencimentoAux;
       }
      }

      this.adicionaParcela(mapaParcelas, valorParcelaParaSocar, dataVencimentoAux);
     }
    }

    financiamento.calculaCustoFinanciamento(mapaParcelas);
   }
  }

  int ic = 0;
  int siz = mapaParcelas.size();
  for (Map.Entry<LocalDate, BigDecimal> parcela : mapaParcelas.entrySet())
  {
   ic++;
   LocalDate data = parcela.getKey();
   BigDecimal valorParcela = parcela.getValue();
   String documentoParcela = "";
   if (modoNumeracao == 1)
   {
    documentoParcela = Integer.toString(numeroParcela + (ic - 1));
    if (documentoParcela.length() < 6)
    {
     documentoParcela = Util.zeroEsquerda(documentoParcela, 6);
    }
   }
   else
   {
    documentoParcela = new StringBuilder().insert(0, documento).append(Util.zeroEsquerda(Integer.toString(ic), 2)).append(Util.zeroEsquerda(Integer.toString(siz), 2)).toString();
   }
   Parcela p = new Parcela(ic, data, valorParcela, documentoParcela);
   parcelas.add(p);
  }

  int tipoEdicaoParcelamento = 0;
  int diasMinimo = 0;
  if (!usarFinanciamentos)
  {
   tipoEdicaoParcelamento = finalizador.getTipoEdicaoParcela();
  }
  if (tipoEdicaoParcelamento > 0)
  {
   diasMinimo = this.pc.getConfiguracao().getInt(ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));
   boolean isParcelarMensalmente = finalizador.isParcelamentoMensal();
   EdicaoParcelamentoAcao edicaoParcelas = new EdicaoParcelamentoAcao(null, parcelas, tipoEdicaoParcelamento, diasMinimo, isParcelarMensalmente);

   this.pc.executaAcao(edicaoParcelas);
   if (!edicaoParcelas.isEdicaoOk())
   {
    return null;
   }
  }

  // guarda o numero de parcelas geradas
  if (!usarFinanciamentos)
  {
   bufferPagamento.setNumeroParcelas(ic);
  }

  return parcelas;
 }

 private void parcelaValorNumeroParcelas(OperacaoContexto operacao, SortedMap<LocalDate, BigDecimal> mapaParcelas, BigDecimal valor, LocalDate dataPrimeiroVencimento, int numDeParcelas, int tipoVencimento)
 {
  int tipoVencimentoReal = tipoVencimento;
  Cliente cliente = operacao.getClienteIdentificado();
  BigDecimal diferencaTotal = BigDecimal.ZERO;
  BigDecimal principal = valor.divide(new BigDecimal(numDeParcelas), 2, RoundingMode.HALF_DOWN);
  diferencaTotal = valor.subtract(principal.multiply(new BigDecimal(numDeParcelas))).setScale(2, RoundingMode.HALF_DOWN);
  BigDecimal principalParaSocar = principal.add(diferencaTotal);
  LocalDate dataVencimento;
  for (int i = 0; i < numDeParcelas; i++)
  {
   // vencimento pelo cartao: dia de vencimento do cartao do cliente
   if (tipoVencimentoReal == 1)
   {
    int diaVencimento = cliente.getDiaVencimentoCartao();
    dataVencimento = dataPrimeiroVencimento.plusMonths(i);
    dataVencimento = dataVencimento.withDayOfMonth(Util.trataDiaVencimento(diaVencimento, dataVencimento));
   }
   else
   {
    dataVencimento = dataPrimeiroVencimento.plusMonths(i + 1);
   }
   // vencimento fixo informado no pagamento
   if (operacao.getBufferPagamento().getFinalizador().isData())
   {
    dataVencimento = operacao.getBufferPagamento().getData();
   }
   if (i == 0 && operacao.getDataPrimeiroVencimentoNegociado() != null)
   {
    dataVencimento = operacao.getDataPrimeiroVencimentoNegociado();
    dataPrimeiroVencimento = dataVencimento;
   }
   // a diferenca do arredondamento vai para a segunda parcela
   BigDecimal parcelaParaSocar = principal;
   if (i == 1)
   {
    parcelaParaSocar = principalParaSocar;
   }
   this.adicionaParcela(mapaParcelas, parcelaParaSocar, dataVencimento);
  }
 }

 private void parcelaValorCondicaoPagamento(OperacaoContexto operacao, boolean prazosPreDefinidos, SortedMap<LocalDate, BigDecimal> mapaParcelas, BigDecimal valorRecebido, CondicaoPagamentoPdv condicaoPagamentoPdv, String prazos, int tipoVencimentoReal, BigDecimal restoPrimeiraParcela)
 {
  Cliente cliente = operacao.getClienteIdentificado();
  FinalizadorPdv finalizador = operacao.getBufferPagamento().getFinalizador();
  LocalDate dataVencimento;
  String prazo[];
  BigDecimal principal = BigDecimal.ZERO;
  BigDecimal primeiraParcela = BigDecimal.ZERO;
  int totalPrazos = 0;
  if (!prazosPreDefinidos)
  {
   prazos = condicaoPagamentoPdv.getPrazos();
   prazo = prazos.split(SelfServiceController.IIiiIiiIIiIi(""));
   totalPrazos = prazo.length;
   principal = valorRecebido.divide(new BigDecimal(totalPrazos), 2, RoundingMode.HALF_DOWN);
   BigDecimal diferencaTotal = valorRecebido.subtract(principal.multiply(new BigDecimal(totalPrazos))).setScale(2, RoundingMode.HALF_DOWN);
   primeiraParcela = principal.add(diferencaTotal);
   // agrupa os centavos das demais parcelas na primeira
   if (finalizador.isAgruparCentavosPrimeiraParcela())
   {
    BigDecimal principalSemCentavos = principal.setScale(0, RoundingMode.DOWN);
    BigDecimal diferenca = principal.subtract(principalSemCentavos).setScale(2, RoundingMode.HALF_EVEN);
    principal = principalSemCentavos;
    primeiraParcela = primeiraParcela.add(diferenca.multiply(new BigDecimal(totalPrazos - 1)).setScale(2, RoundingMode.HALF_EVEN));
   }
  }
  else
  {
   prazo = prazos.split(ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));
   totalPrazos = prazo.length;
   primeiraParcela = valorRecebido.add(restoPrimeiraParcela);
   principal = valorRecebido;
  }
  int numeroPrazo = 0;
  int diaVencimento = 0;
  LocalDate dataPrimeiroVencimento = DataHoraFactory.getData();
  // verificar se o tipo eh cartao para definir o dia do mes
  if (tipoVencimentoReal == 1) // vencimento pelo cartao
  {
   if (condicaoPagamentoPdv != null)
   {
    if (condicaoPagamentoPdv.getParcelas() > 0)
    {
     if (cliente.getDiaVencimentoCartao() > 0)
     {
      dataPrimeiroVencimento = CartaoProprio.getProximoVencimentoCartao(cliente.getDiaVencimentoCartao(), cliente.getDiaFechamentoCartao());
      diaVencimento = cliente.getDiaVencimentoCartao();
     }
    }
   }
  }
  for (int ip = 0; ip < totalPrazos; ip++)
  {
   String nPrazo = prazo[numeroPrazo];
   int intPrazo = 0;
   try
   {
    intPrazo = Integer.parseInt(nPrazo);
   }
   catch (NumberFormatException e)
   {
    intPrazo = 0;
   }
   numeroPrazo++;
   if (diaVencimento > 0)
   {
    dataVencimento = dataPrimeiroVencimento.plusMonths(ip);
    if (diaVencimento > dataVencimento.lengthOfMonth())
    {
     LocalDate proximomes = dataVencimento.plusMonths(1);
     dataVencimento = proximomes.withDayOfMonth(1);
    }
    else
    {
     dataVencimento = dataVencimento.withDayOfMonth(diaVencimento);
    }
   }
   else
   {
    dataVencimento = dataPrimeiroVencimento.plusDays(intPrazo);
   }
   // este if é para conceder carência
   if (condicaoPagamentoPdv != null && !Util.intNullOuZero(condicaoPagamentoPdv.getMesesCarencia()))
   {
    dataVencimento = dataVencimento.plusMonths(condicaoPagamentoPdv.getMesesCarencia());
   }

   if (ip == 0 && operacao.getDataPrimeiroVencimentoNegociado() != null)
   {
    dataVencimento = operacao.getDataPrimeiroVencimentoNegociado();
    dataPrimeiroVencimento = dataVencimento;
   }
   BigDecimal parcela = primeiraParcela;
   if (ip > 0)
   {
    parcela = principal;
   }
   this.adicionaParcela(mapaParcelas, parcela, dataVencimento);
  }
 }

 private void adicionaParcela(SortedMap<LocalDate, BigDecimal> mapaParcelas, BigDecimal valorParcela, LocalDate dataVencimento)
 {
  if (valorParcela.compareTo(BigDecimal.ZERO) <= 0)
  {
   return;
  }
  // verifica se o vencimento eh em dia util
  // 1 - verificar se eh sabado ou domingo e adiciona 1 dia, checando novamente o dia da semana
  // propriedade 0x286 da filial: permite vencimento em dia nao util
  if (!PropriedadeRN.getInstance().getPropriedadeBoolean(this.pc.getSessao().getFilial(), 0x286))
  {
   boolean repetir = true;
   while (repetir)
   {
    repetir = false; // se nenhum dia for não util, significa que o vencimento esta ok!
    if ((dataVencimento.getDayOfWeek() == DayOfWeek.SATURDAY) || (dataVencimento.getDayOfWeek() == DayOfWeek.SUNDAY))
    {
     dataVencimento = dataVencimento.plusDays(1);
     repetir = true;
    }
    else
    {
     // 2 - verificar nos feriados se eh um feriado nacional ou da filial
     if (FeriadoRN.getInstance().buscarPorIdFilialData(this.pc.getSessao().getIdFilial(), dataVencimento) != null)
     {
      dataVencimento = dataVencimento.plusDays(1);
      repetir = true;
     }
    }
   }
  }

  BigDecimal valorMapa = mapaParcelas.get(dataVencimento);
  BigDecimal valorAdicionado;
  if (valorMapa == null)
  {
   valorAdicionado = valorParcela;
  }
  else
  {
   valorAdicionado = valorMapa.add(valorParcela);
  }
  mapaParcelas.put(dataVencimento, valorAdicionado);
 }

 // decodifica um texto usando como chave o nome do metodo e da classe de quem chamou
 public static String decodificar(Object strCiper)
 {
  StackTraceElement chamador = new LinkageError().getStackTrace()[1];
  String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
  int ultimaPosicaoChave = chave.length() - 1;
  String msgCripted = (String) strCiper;
  int tamanho = msgCripted.length();
  char[] novaMsg = new char[tamanho];
  int mascaraPar = 8;
  int mascaraImpar = 12;
  int posicaoChave = ultimaPosicaoChave;
  int posicao = tamanho - 1;
  while (posicao >= 0)
  {
   novaMsg[posicao] = (char) (mascaraImpar ^ (msgCripted.charAt(posicao) ^ chave.charAt(posicaoChave)));
   posicao--;
   if (posicao < 0)
   {
    break;
   }
   novaMsg[posicao] = (char) (mascaraPar ^ (msgCripted.charAt(posicao) ^ chave.charAt(posicaoChave)));
   posicao--;
   posicaoChave--;
   if (posicaoChave < 0)
   {
    posicaoChave = ultimaPosicaoChave;
   }
  }
  return new String(novaMsg);
 }
}
