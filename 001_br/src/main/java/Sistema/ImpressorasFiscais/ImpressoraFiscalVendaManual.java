package Sistema.ImpressorasFiscais;

import Sistema.Model.BufferPagamentoParcial;
import Sistema.Model.CupomVinculado;
import Sistema.Model.DadosUltimaReducaoZ;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.SangriaSuprimento.LancaSangriaSuprimento;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Iterator;

/**
 * A impressora fiscal desligada aceita que o usuário faça a emissão e impressão de documentos
 * não fiscais de forma manual, porém, os valores não são somados e gravados
 * na impressora fiscal 
 */
public class ImpressoraFiscalVendaManual extends ImpressoraFiscal
{
    private ImpressoraFiscalInterface impressoraFiscal;
    private BigDecimal valorCupom = BigDecimal.ZERO;
    // Código do tipo de documento aberto / último fechado (0 = nenhum)
    private int documentoAberto = 0;
    private int ultimoDocumento = 0;
    
    /**
     * Contrutor
     * @param ifi
     */
    public ImpressoraFiscalVendaManual(ImpressoraFiscalInterface ifi)
    {
        super();
        impressoraFiscal = ifi;
    }
    
    /**
     * Inicializa o mapa de alíquotas e o mapa de finalizadores
     *
     * @return true
     */
    @Override
    public boolean inicializa(String log, boolean mostraErros, boolean ambienteSiTEF, boolean capturaDadosAntesReducaoZ, boolean calculaICMSMFD)
    {
        //Dados das alíquotas padrão de 1,00 a 50,00
        BigDecimal aliquota = BigDecimal.ZERO;
        int indice = 0;
        String codigoISS = "";
        while (indice < 50)
        {
            aliquota = aliquota.add(BigDecimal.ONE);
            codigoISS = Util.zeroEsquerda(aliquota.setScale(2, BigDecimal.ROUND_HALF_EVEN).toString().replace(BufferPagamentoParcial.IIiiIiiIIiIi(""), ""),4);
            
            numeroAliquotasLidas++;
            mapaAliquotas.put(LancaSangriaSuprimento.IIiiIiiIIiIi("") + codigoISS,String.valueOf(numeroAliquotasLidas));
            numeroAliquotasLidas++;
            mapaAliquotas.put((BufferPagamentoParcial.IIiiIiiIIiIi("") + codigoISS), String.valueOf(numeroAliquotasLidas));
            
            indice++;
        }
        mapaAliquotas.put(LancaSangriaSuprimento.IIiiIiiIIiIi(""),BufferPagamentoParcial.IIiiIiiIIiIi(""));
        mapaAliquotas.put(LancaSangriaSuprimento.IIiiIiiIIiIi(""),BufferPagamentoParcial.IIiiIiiIIiIi(""));
        mapaAliquotas.put(LancaSangriaSuprimento.IIiiIiiIIiIi(""),BufferPagamentoParcial.IIiiIiiIIiIi(""));
        mapaAliquotas.put(LancaSangriaSuprimento.IIiiIiiIIiIi(""),BufferPagamentoParcial.IIiiIiiIIiIi(""));
        mapaAliquotas.put(LancaSangriaSuprimento.IIiiIiiIIiIi(""),BufferPagamentoParcial.IIiiIiiIIiIi(""));
        mapaAliquotas.put(LancaSangriaSuprimento.IIiiIiiIIiIi(""),BufferPagamentoParcial.IIiiIiiIIiIi(""));
        
        //Dados dos finalizadores configurados no sistema
        Iterator i = FinalizadorPdv.getFinalizadores(getPdvControl(), true).iterator();
        while (i.hasNext())
        {
            FinalizadorPdv fin = (FinalizadorPdv) i.next();
            getMapaFinalizadores().put(fin.getCodigo(), Util.removerAcentosPdv(fin.getNome()));
        }
        return true;
    }

    /**
     * Finaliza a comunicação com a impressora fiscal
     */
    @Override
    public void finaliza()
    {
    }

    /**
     * Emite uma leitura X na impressora fiscal
     * @return true se foi impressa corretamente
     */
    @Override
    public boolean imprimeLeituraX()
    {
        return true;
    }

    /**
     * Emite uma redução Z na impressora fiscal
     *
     * @return true, se a redução Z foi impressa corretamente
     */
    @Override
    public boolean imprimeReducaoZ()
    {
        return true;
    }

    /**
     * Abre um cupom fiscal na impressora fiscal
     *
     * @return true, se o cupom foi aberto
     */
    @Override
    public boolean abreCupomFiscal()
    {
        valorCupom = BigDecimal.ZERO;
        documentoAberto = 1;
        inicializaTotalizadoresCupomFiscal();
        return true;
    }

    /**
     * Vende um item na impressora fiscal
     *
     * @param detalheItem DetalheItem com as informações do item vendido
     * @return true, se o item foi vendido
     */
    @Override
    public boolean vendeItem(DetalheItem detalheItem)
    {
        Item item = detalheItem.getItem();
        BigDecimal valor = detalheItem.getProduto().getPreco().multiply(item.getQuantidade()).setScale(2,RoundingMode.DOWN);
        valor = valor.subtract(item.getDescontoItemMaisPromocao());
        valor = valor.add(item.getAcrescimoItem());
        valorCupom = valorCupom.add(valor);
        atualizaValorCupomAtual();
        return true;
    }

    /**
     * Cancela o cupom fiscal com o cupom aberto
     *
     * @return true, se cancelou o cupom fiscal aberto
     */
    @Override
    public boolean cancelaCupomFiscalAberto()
    {
        documentoAberto = 0;
        ultimoDocumento = 0;
        return true;
    }

    /**
     * Cancela o cupom fiscal já fechado
     *
     * @return true, se cancelou o cupom fiscal já fechado
     */
    @Override
    public boolean cancelaCupomFiscalFechado()
    {
        documentoAberto = 0;
        ultimoDocumento = 0;
        return true;
    }
    /**
     * Avança o papel na impressora fiscal
     * @return true, se avançou o papel
     */
    @Override
    public boolean avancaPapel()
    {
        return true;
    }
    /**
     * Abre um cupom não fiscal
     * @return true, se abriu o cupom não fiscal
     */
    @Override
    public boolean abreCupomNaoFiscal()
    {
        documentoAberto = 2;
        return true;
    }
    /**
     * Registra um item não fiscal no cupom não fiscal aberto
     * @param codigo
     * @param valor
     * @param textoPromocional
     * @return true, se registrou o item no cupom não fiscal
     */
    @Override
    public boolean registraItemNaoFiscal(String codigo, BigDecimal valor, String textoPromocional)
    {
        return true;
    }
    /**
     * Obtêm o número de série da impressora fiscal
     * @return String com o número de série
     */
    @Override
    public String getNumeroSerie()
    {
        return impressoraFiscal.getNumeroSerie();
    }
    /**
     * Obtêm o número do equipamento da impressora fiscal
     * @return integer com o número do equipamento
     */
    @Override
    public Integer getNumeroEquipamento()
    {
        return 1;
    }
    /**
     * Obtêm a data movimento da impressora fiscal
     * @return data do movimento atual da impressora fiscal
     */
    @Override
    public LocalDate getDataMovimento()
    {
        return DataHoraFactory.getData();
    }
    /**
     * Obtêm a data e hora atual da impressora fiscal
     * @return data e hora atual da impressora fiscal
     */
    @Override
    public LocalDateTime getDataHora()
    {
        return impressoraFiscal.getDataHora();
    }
    
    /**
     * Obtêm o Valor do grande total da impressora fiscal
     * @return BigDecimal com o valor do grande total da impressora fiscal
     */
    @Override
    public BigDecimal getGrandeTotal()
    {
        return impressoraFiscal.getGrandeTotal();
    }
    
    /**
     * Expulsa o cheque que está pronto para retirada
     */
    @Override
    public void expulsaCheque()
    {
    }
    /**
     * Imprime um cheque
     * @param valor
     * @param data
     * @param nomeFavorecido
     * @param localEmitido
     * @param anoEmissao
     * @param frase
     * @return true, se imprimiu o cheque
     */
    @Override
    public boolean imprimeCheque(BigDecimal valor, LocalDate data, String nomeFavorecido, String localEmitido, String anoEmissao, String frase)
    {
        return true;
    }
    /**
     * Retorna o COO
     * @param porta
     * @return o número do COO
     */
    @Override
    public int getCOO(int porta)
    {
        return 0;
    }
    
    /**
     * Obtêm o CRZ (contador de reduções Z) atual
     * @return int com o valor do CRZ atual
     */
    @Override
    public int getCRZ()
    {
        return 0;
    }
    /**
     * Obtêm o valor total do cupom já registrado em itens
     * @return BigDecimal com o valor já registrado em itens no cupom
     */
    @Override
    public BigDecimal getValorCupom()
    {
        return valorCupom;
    }
    
    /**
     * Subtotaliza o cupom fiscal aberto
     *
     * @param contexto Contexto da venda
     * @return true, se obteve sucesso em subtotalizar o cupom fiscal
     */
    @Override
    public boolean subtotalizaCupomFiscal(OperacaoContexto contexto)
    {
        return true;
    }

    /**
     * Efetua um pagamento no cupom fiscal aberto
     *
     * @param ultimoPagamento flag que indica se é o último pagamento
     * @param detalhePagamento_Informacoes Informações sobre o pagamento
     * @return true, se pagou o cupom fiscal
     */
    @Override
    public boolean efetuaPagamento(boolean ultimoPagamento, DetalhePagamento detalhePagamento_Informacoes)
    {
        return true;
    }

    /**
     * Fecha o cupom fiscal aberto
     *
     * @param contexto Contexto da venda
     * @return true, se o cupom fiscal foi fechado
     */
    @Override
    public boolean fechaCupomFiscal(OperacaoContexto contexto)
    {
        documentoAberto = 0;
        ultimoDocumento = 1;
        return true;
    }

    /**
     * Abre um cupom vinculado ao meio de pagamento
     *
     * @param detalhePagamento Informações do pagamento
     * @return true, se abriu um cupom vinculado
     */
    @Override
    public boolean abreCupomVinculado(DetalhePagamento detalhePagamento)
    {
        documentoAberto = 3;
        return true;
    }

    /**
     * @param linha conteúdo do cupom vinculado
     * @return true, se registrou o conteúdo do cupom vinculado
     */
    @Override
    public boolean usaCupomVinculado(String linha)
    {
        return true;
    }

    /**
     * Fecha um cupom vinculado ao meio de pagamento
     *
     * @return true, se fechou o cupom vinculado
     */
    @Override
    public boolean fechaCupomVinculado()
    {
        documentoAberto = 0;
        ultimoDocumento = 3;
        return true;
    }

    /**
     * Abre um relatório gerencial
     *
     * @param indiceRelatorio Índice do relatório gerencial
     * @return true, se o relatório gerencial foi aberto
     */
    @Override
    public boolean abreRelatorioGerencial(String indiceRelatorio)
    {
        return true;
    }

    /**
     * Imprime uma linha do cupom vinculado ou relatório gerencial aberto
     *
     * @param linha A linha para ser impressa
     * @return true, se processou a linha do cupom vinculado ou relatório gerencial
     */
    @Override
    public boolean usaRelatorioGerencial(String linha)
    {
        return true;
    }

    /**
     * Fecha o relatório gerencial aberto
     *
     * @return true, se fechou o relatório gerencial
     */
    @Override
    public boolean fechaRelatorioGerencial()
    {
        documentoAberto = 0;
        ultimoDocumento = 4;
        return true;
    }

    /**
     * Corta o papel do cupom fiscal ou não-fiscal
     *
     * @return true, se cortou o papel
     */
    @Override
    public boolean cortaPapel()
    {
        return true;
    }

    /**
     * Obtêm a constante que indica se tem um cupom vinculado pendente de impressão
     * @return true, se tem um cupom vinculado pendente de impressão
     */
    @Override
    public boolean getCupomVinculadoPendente()
    {
        return false;
    }

    /**
     * Ativa o arquivo de log da comunicação com a impressora fiscal
     *
     * @param ativar Flag que indica se é para ativar ou desativar o log
     * @return true, se conseguiu ativar o log
     */
    @Override
    public boolean ativaLog(boolean ativar)
    {
        return true;
    }

    /**
     * Indica se a impressora fiscal permite imprimir mais de um item de venda
     * em um cupom não fiscal ou vinculado
     * 
     * @return true, se permite mais de um item em um documento não fiscal
     */
    @Override
    public boolean permiteVariosItensNaoFiscais()
    {
        return true;
    }

    /**
     * Fecha o cupom não fiscal aberto
     *
     * @param contexto
     * @return true, se fechou o cupom não fiscal
     */
    @Override
    public boolean fechaCupomNaoFiscal(OperacaoContexto contexto)
    {
        documentoAberto = 0;
        ultimoDocumento = 2;
        return true;
    }

    /**
     * Subtotaliza o cupom não fiscal aberto
     *
     * @param contexto
     * @return true, se subtotalizou com sucesso o cupom não fiscal
     */
    @Override
    public boolean subtotalizaCupomNaoFiscal(OperacaoContexto contexto)
    {
        return true;
    }

    /**
     * Cancela o item solicitado do cupom fiscal aberto
     *
     * @param detalheItem DetalheItem com as informações do item
     * @return true, se cancelou o item no cupom fiscal aberto
     */
    @Override
    public boolean cancelaItem(DetalheItem detalheItem)
    {
        Item item = detalheItem.getItem();
        ProdutoPdv produto = detalheItem.getProduto();
        // Retira o mesmo valor que foi somado em vendeItem
        BigDecimal valor = produto.getPreco().multiply(item.getQuantidade()).setScale(2,RoundingMode.DOWN);
        valor = valor.subtract(item.getDescontoItemMaisPromocao());
        valor = valor.add(item.getAcrescimoItem());
        valorCupom = valorCupom.subtract(valor);
        atualizaValorCupomAtual();
        return true;
    }

    /**
     * Obtêm a constante que indica qual o tipo de documento está aberto
     * @return inteiro com a constante indicando qual o tipo de documento está aberto
     */
    @Override
    public int getTipoDocumentoAberto()
    {
        return documentoAberto;
    }

    /**
     * Cancela o cupom não fiscal aberto
     *
     * @return true, se cancelou o cupom não fiscal aberto
     */
    @Override
    public boolean cancelaCupomNaoFiscalAberto()
    {
        documentoAberto = 0;
        ultimoDocumento = 0;
        return true;
    }

    /**
     * Abre o dia na impressora fiscal
     *
     * @return true, se obteve sucesso
     */
    @Override
    public boolean abreDia()
    {
        return true;
    }

    /**
     * Inicializa a leitura de caracteres no formato CMC7 de um cheque
     * @return Informações do traço do cheque
     */
    @Override
    public String iniciaLeituraCMC7()
    {
        return "";
    }

    /**
     * Autentica um cheque
     * @param valorAutenticar
     * @return true, se autenticou o cheque
     */
    @Override
    public boolean autenticar(String valorAutenticar)
    {
        return true;
    }


    /**
     * Cancela o cupom vinculado fechado
     *
     * @param cupomVinculado Cupom a ser cancelado
     * @return true, se cancelou o cupom vinculado fechado
     */
    @Override
    public boolean cancelaCupomVinculadoFechado(CupomVinculado cupomVinculado)
    {
        documentoAberto = 0;
        ultimoDocumento = 0;
        return true;
    }


    /**
     * Emite um beep na impressora fiscal
     * @param curto true, se o beep é curto. false, se o beep é longo
     */
    @Override
    public boolean beep(boolean curto)
    {
        return true;
    }
    
    /**
     * Abre a gaveta de dinheiro
     */
    @Override
    public boolean abreGaveta()
    {
        return true;
    }
    
    /**
     * Obtêm a constante que indica se a gaveta está aberta
     * @return true, se a gaveta está aberta. false, se a gaveta está fechada
     */
    @Override
    public boolean getGavetaAberta()
    {
        return false;
    }

    /**
     * Obtêm os dados da redução Z da impressora fiscal
     * @return objeto com os dados da redução Z. null, se não suportado
     */
    @Override
    public ReducaoZPdv getDadosReducaoZ()
    {
        return null;
    }
    /**
     * Retorna o código do modelo da impressora fiscal
     * @return String com o código do modelo da impressora
     */
    @Override
    public String getModelo()
    {
        return "";
    }
    /**
     * Aplica desconto (ou acrescimo) a um item registrado no cupom
     * @param item o item a ser aplicado o desconto
     * @return true, se aplicou o desconto no item
     */
    @Override
    public boolean descontoItem(Item item)
    {
        return true;
    }

    /**
     * Cancela o desconto já efetuado anteriormente em um item do cupom
     * @param detalheItem
     * @return true, se cancelou o desconto
     */
    @Override
    public boolean cancelaDescontoItem(DetalheItem detalheItem)
    {
        return true;
    }
    @Override
    public boolean imprimeSangriaSuprimento(String tipo, boolean fiscal, String documentoReferencia, String usuario, DetalhePagamento detalhePagamento)
    {
        documentoAberto = 0;
        ultimoDocumento = 2;
        return true;
    }
    /**
     * Obtêm o índice do último documento não fiscal fechado
     * @return int com o índice do último documento não fiscal fechado
     */            
    @Override
    public int getTipoDocumentoFechado()
    {
        return ultimoDocumento;
    }
    /**
     * Indica se a impressora tem suporte a colocar desconto em vários itens ao mesmo tempo
     * @return true, se tem suporte. false, se não tem
     */
    @Override
    public Boolean permiteDescontoVariosItens()
    {
        return true;
    }
    /**
     * Cancela o cupom não fiscal já fechado
     * @return true se cancelou
     */
    @Override
    public boolean cancelaCupomNaoFiscalFechado()
    {
        documentoAberto = 0;
        ultimoDocumento = 0;
        return true;
    }
    /**
     * Obtêm um indicador se a impressora está configurada para imprimir no horário de verão
     * @return true, se a impressora está no horário de verão
     */
    @Override
    public boolean isHorarioVerao()
    {
        return false;
    }
    
    /**
     * Seta um indicador se a impressora está configurada no horário de verão
     * @return true, se a impressora está no horário de verão
     */
    @Override
    public boolean setHorarioVerao(boolean verao)
    {
        return true;
    }
    /**
     * Obtêm o CNPJ do proprietário da impressora fiscal
     * @return String com o CNPJ do proprietário
     */
    @Override
    public String getCNPJPropriatario()
    {
        return "";
    }
    /**
     * Obtêm o nome do proprietário da impressora fiscal
     * @return String com o nome do proprietário
     */
    @Override
    public String getNomeProprietario()
    {
        return "";
    }
    /**
     * Obtêm o número da loja
     * @return Inteiro com o número da loja
     */
    @Override
    public Integer getNumeroLoja()
    {
        return 0;
    }
    /**
     * Indica se a impressora fiscal faz a captura dos dados das formas de pagamento, aliquotas, etc, da ECF antes da redução Z
     * @return false
     */
    @Override
    public boolean capturaDadosAntesReducaoZ()
    {
        return false;
    }
    /**
     * Realiza a leitura da memória fiscal por data
     * @param inicio data inicial no intervalo
     * @param fim data final no intervalo
     * @param leituraSimplificada se deve ser emitida leitura simplificada ou completa
     * @param destino nome do arquivo de destino dos dados
     * @return true se a leitura foi realizada com sucesso
     */
    @Override
    public boolean leMemoriaFiscalPorData(LocalDate inicio, LocalDate fim, boolean leituraSimplificada, String destino)
    {
        return true;
    }
    /**
     * Realiza a leitura da memória fiscal por reduções Z
     * @param crzInicial redução Z inicial
     * @param crzFinal redução Z final
     * @param leituraSimplificada se deve ser emitida leitura simplificada ou completa
     * @param destino arquivo de destino dos dados
     * @return true se a leitura foi realizada com sucesso
     */
    @Override
    public boolean leMemoriaFiscalPorReducao(int crzInicial, int crzFinal, boolean leituraSimplificada, String destino)
    {
        return true;
    }
    /**
     * Lê um determinado intervalo da memória fiscal (ECF) utilizando datas
     * @param dataInicial data inicial do intervalo
     * @param dataFinal data final do intervalo
     * @param destino arquivo de destino dos dados
     * @return True se a leitura foi realizada com sucesso
     */
    @Override
    public boolean leMFDPorData(LocalDate dataInicial, LocalDate dataFinal, String destino)
    {
        return true;
    }
    /**
     * Lê um determinado intervalo da memória fiscal (ECF) utilizando COO
     * @param cooInicial coo inicial do intervalo
     * @param cooFinal coo final do intervalo
     * @param data a data a ser colocado nos registros de saída do arquivo gerado
     * @param destino arquivo de destino dos dados
     * @return True se a leitura foi realizada com sucesso
     */    
    @Override
    public boolean leMFDPorCOO(int cooInicial, int cooFinal, LocalDate data, String destino)
    {
        return true;
    }
    /**
     * Obtêm o enum que indica qual convenio do icms a ECF irá usar
     * @return ConvenioIcmsEcf configurado a ser utilizado
     */
    @Override
    public ConvenioIcmsEcf getConvenioIcms()
    {
        return ConvenioIcmsEcf.MFD_85_01;
    }
    
     /**
     * Imprime o conteudo da memória fiscal (ECF) por período de datas
     * @param dataInicial - Data de inicio da consulta para a impressão
     * @param dataFinal - Data fim da consulta
     * @param simplificado - Se a impressão deve ser simplificada ou completa
     * @return boolean - Se a impressão for realizada com sucesso
     */
    @Override
    public boolean imprimeMemoriaFiscalPorData(LocalDate dataInicial, LocalDate dataFinal, boolean simplificado)
    {
        return true;
    }
    /**
     * Imprime o conteudo da memória fiscal (ECF) por redução Z
     * @param crzInicial - Numero da redução Z de inicio da consulta
     * @param crzFinal - Numero da redução Z de fim da consulta
     * @param simplificado - Se a impressão deve ser simplificada ou completa
     * @return boolean - Se a impressão for realizada com sucesso
     */
    @Override
    public boolean imprimeMemoriaFiscalPorReducao(int crzInicial, int crzFinal, boolean simplificado)
    {
        return true;
    }
    
    /**
     * Gera o arquivo do Ato Cotepe 17/04 por data
     * @param tipoArquivo - tipo do arquivo
     * @param dataInicial - data inicial
     * @param dataFinal - data final
     * @param tipoBloco - Tipo bloco
     * @return boolean se o arquivo foi gerado
     */
    @Override
    public boolean geraAtoCotepe1704PorData(int tipoArquivo, LocalDate dataInicial, LocalDate dataFinal, String tipoBloco)
    {
        return true;
    }
    
    /**
     * Gera o arquivo do Ato Cotepe 17/04 por COO
     * @param tipoArquivo - tipo do arquivo
     * @param cooInicial - COO inicial
     * @param cooFinal - COO Final
     * @param tipoBloco - Tipo do bloco
     * @return boolean se o arquivo foi gerado
     */
    @Override
    public boolean geraAtoCotepe1704PorCOO(int tipoArquivo, int cooInicial, int cooFinal, String tipoBloco)
    {
        return true;
    }
    
    /**
     * Gera o arquivo do Ato Cotepe 17/04 por CRZ
     * @param tipoArquivo - tipo do arquivo
     * @param cro
     * @param tipoBloco - Tipo do bloco
     * @return boolean se o arquivo foi gerado
     */
    @Override
    public boolean geraAtoCotepe1704PorCRZ(int tipoArquivo, int cro, String tipoBloco)
    {
        mensagemErro = LancaSangriaSuprimento.IIiiIiiIIiIi("");
        return false;
    }
    
    /**
     * Retorna o nome do fabricante da impressora
     * @return String com o fabricante da impressora
     */
    @Override
    public String getFabricante()
    {
        return "";
    }
    
    /**
     * Retorna o objeto DadosUltimaReducaoZ da impressora fiscal
     * @return Objeto DadosUltimaReducaoZ contendo os dados da reducao
     */
    @Override
    public DadosUltimaReducaoZ getDadosUltimaReducaoZ()
    {
        return null;
    }
    /**
     * Obtêm o CCF - contador de cupons fiscais
     * @return int com o contador de cupons fiscais
     */
    @Override
    public int getCCF()
    {
        return 0;
    }
    
    /**
     * Obtêm o contador dos cupons não fiscais
     * @return contador dos cupons não fiscais
     */
    @Override
    public int getGNF()
    {
        return 0;
    }

    /**
     * Obtêm o contador dos relatórios gerenciais fiscais
     * @return contador dos relatórios gerenciais fiscais
     */
    @Override
    public int getGRG()
    {
        return 0;
    }
    
    /**
     * Obtêm o contador de descontos por Item
     * @return contador de descontos por Item
     */
    @Override
    public int getCDC()
    {
        return 0;
    }
    
    /**
     * Retorna o número do proprietário da ECF
     * @return int com o número do proprietário
     */
    @Override
    public int getNumeroProprietario()
    {
        return 1;
    }
    
    /**
     * Obtêm o CRO
     * @return valor do CRO
     */
    @Override
    public int getCRO()
    {
        return 0;
    }
    
    /**
     * Retoma a data e hora do ultimo documento gerado pela ECF
     * @return Data e hora do documento entregue pela ECF
     */
    @Override
    public LocalDateTime getDataHoraUltimoDocumento()
    {
        return DataHoraFactory.getDataHora();
    }
    
    /**
     * Retoma a data e hora da ultima redução Z Entregue pela ECF
     * @return Data e hora da ultima redução Z entregue pela ECF
     */
    @Override
    public LocalDateTime getDataHoraUltimaReducaoZ()
    {
        return DataHoraFactory.getDataHora();
    }
    
    /**
     * @return Retorna o Status da ECF
     */
    @Override
    public int getStatusImpressoraFiscal()
    {
        return 1;
    }
    
    /**
     * Verifica se a impressora está em intervenção técnica
     * @return true caso a impressora esteja em intervenção técnica
     */
    @Override
    public boolean intervencaoTecnica()
    {
        return false;
    }
    
    /**
     * Indica se o arquivo do ato cotepe usa apenas uma data, sem letra no primeiro campo de data inicial
     * @return false
     */
    @Override
    public boolean isUmaDataAtoCotepe1704()
    {
        return false;
    }
    
    /**
     * Retorna a letra adicional da MF usada no ato cotepe 17.04
     * @return letra a ser adicionada
     */
    @Override
    public String getLetraMFAdicional()
    {
        return "";
    }
    
    /**
     * Retorna a data/hora de instalação do Software Basico da ECF
     * @return data/hora da instalação do SB da ECF
     */
    @Override
    public LocalDateTime getDataHoraInstalacaoSB()
    {
        return DataHoraFactory.getDataHora();
    }
    
    /**
     * Retorna a versão do Software Basico da ECF
     * @return String contendo a versão do SB da ECF 
     */
    @Override
    public String getVersaoSB()
    {
        return "";
    }

    /**
     * Caso a ecf possua uma função de reset / limpar cupom aberto (em operação / pré-fechamento) a mesma deve ser implementada aqui
     */
    @Override
    public void reset()
    {
        //Não faz nada. 
    }
    
     /**
     * Indica se a ECF arredonda ao 2 casa decimais o valor total dos itens do cupom ou não
     * @return true - arredonda o valor total do cupom, false - não arredonda o valor total do cupom
     */
    @Override
    public Boolean arredonda()
    {
        return true;
    }
    
    /**
     * Indica se a ECF permite utilizar sangria/suprimento interno
     * @return true - permite sangria/suprimento interno, false - não permite sangria/suprimento interno
     */
    @Override
    public boolean isSangriaSuprimentoInterno()
    {
        return false;
    }
    
    /**
     * Indica se a ECF permite cancelar desconto de item especifico
     * @return true - permite, false - não permite
     */
    @Override
    public boolean permiteCancelarDescontoItem()
    {
        return true;
    }
    
    /**
     * Indica se a ECF permite cancelar acréscimo de item especifico
     * @return true - permite, false - não permite
     */
    @Override
    public boolean permiteCancelarAcrescimoItem()
    {
        return true;
    }
    
    /**
     * Método utilizado para registrar um acréscimo no item solicitado no cupom
     * @param detalheItem Item onde o acréscimo será aplicado
     * @return true. Se conseguir incluir acréscimo no item. Caso contrário, false
     *  */
    @Override
    public boolean acrescimoItem(DetalheItem detalheItem)
    {
        return true;
    }
    
    
     /**
     * Método que cancela um acréscimo em um item do cupom
     * @param detalheItem informações do item a ser cancelado o acréscimo
     * @return true se conseguir cancelar o acréscimo no item, false caso contrário
     */
    @Override
    public boolean cancelaAcrescimoItem(DetalheItem detalheItem)
    {
        return true;
    }
    
    /**
     * Configura no driver a funcionalidade de relatórios gerenciais
     * @param numeroLinhas
     * @param nomeIcone
     * @return true se configurar, false caso contrário
     */
    @Override
    public boolean defineRelatorioGerencial(int numeroLinhas, String nomeIcone)
    {
        return false;
    }
    
    /**
     * Define as novas aliquotas
     * @param percentual Percentual da aliquota
     * @param aliquotaISS Informa se é um aliquota de ICMS / ISS
     * @return true se concluir a atualização, false caso não tenha suporte
     */
    @Override
    public boolean defineAliquota(BigDecimal percentual, boolean aliquotaISS)
    {
        return false;
    }
    
    /**
     * Configura um meio de pagamento
     * @param numeroFinalizador Código do finalizador
     * @param descricaoFinalizador Descrição do finalizador
     * @param dedMeioImJurIss
     * @return true se configurar com sucesso
     */ 
    @Override
    public boolean defineMeioPagamento(int numeroFinalizador, String descricaoFinalizador, boolean dedMeioImJurIss)
    {
        return false;
    }
    
    /**
     * Configura um totalizador não fiscal
     * @param indice
     * @param descricao
     * @return true se configurar com sucesso
     */
    @Override
    public boolean defineTotalizadorNaoFiscal(int indice, String descricao)
    {
        return false;
    }
    
    /**
     * Indica se a programação da impressora fiscal está habilitada
     * @return false
     */
    @Override
    public boolean isProgramacaoHabilitada()
    {
        return false;
    }
    
    /**
     * Indica a programação mínima requerida pela impressora fiscal
     * @return 0
     */
    @Override
    public byte programacaoRequerNumeros()
    {
        return 0;
    }
    
    /**
     * Refaz o grande total
     * @return true se concluir a atualização no fabricante, false caso não tenha suporte na api da mesma
     */
    @Override
    public boolean refazGrandeTotal()
    {
        return false;
    }
    
    /**
     * Retorna o status do papel
     * @return status do papel
     */
    @Override
    public int getStatusPapel()
    {
        return 0;
    }
    
    /**
     * Indica se a ECF possui função de acréscimo em item
     * @return true se a ECF possui essa função
     */
    @Override
    public boolean isTemFuncaoAcrescimoItem()
    {
        return true;
    }
    
    /**
     * Obtêm o CER
     * @param tipoCorteCV
     * @return valor do CER
     */
    @Override
    public int getCER(String tipoCorteCV)
    {
        return 0; 
    }
    
    /**
     * Indica se o desconto no ISS está habilitado
     * @return true para ISS, false caso contrário.
     */
    @Override
   public boolean isDescontoISSHabilitado()
   {
       return true;
   }
   
    /**
     * Retorna o percentual de memória livre do equipamento
     * @return BigDecimal contendo o percentual do equipamento.
     */
    @Override
    public BigDecimal getPercentualMemoriaLivre()
    {
        return BigDecimal.ZERO;
    }
        
   /**
     * Retorna o número de reduções Z restantes
     *
     * @return int com o número de reduções Z restantes
     */
   @Override
   public int getReducoesZRestantes()
   {
       return 0;
   }
    
    /**
     * Método para aplicar uma mascara em strings caso seja necessário para a impressora
     * fiscal
     * @param texto Texto que será trabalhado
     * @return String ajustada
     */
    @Override
    public String trataFonte(String texto)
    {
        return texto;
    }    
    
    @Override
    public boolean downloadMF(LocalDate dataInicial, LocalDate dataFinal, String tipoDestino)
    {
        setMensagemErro(BufferPagamentoParcial.IIiiIiiIIiIi(""));
        return false;
    }
    
    @Override
    public boolean downloadMFD(LocalDate dataInicial, LocalDate dataFinal, String tipoDestino)
    {
        setMensagemErro(LancaSangriaSuprimento.IIiiIiiIIiIi(""));
        return false;
    } 
    
    @Override
    public boolean identificaApenasNomeOuEnderecoConsumidor()
    {
        return true;
    }
    
    /**
     * Captura os contadores e totalizadores da impressora fiscal
     * @return true se conseguir preencher todos os contadores com sucesso, false caso não
     */
    @Override
    public boolean capturaTotalizadores()
    {
        return false;
    }
    
    
}
