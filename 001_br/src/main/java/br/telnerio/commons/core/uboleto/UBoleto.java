package br.telnerio.commons.core.uboleto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.arquivo.OcorrenciaRetorno;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;
import br.telnerio.commons.core.uboleto.enums.BancoDisponivel;
import br.telnerio.commons.core.uboleto.enums.CodigoMovimentoRemessa;
import br.telnerio.commons.core.uboleto.enums.EspecieDocumento;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.core.uboleto.enums.Moeda;
import br.telnerio.commons.core.uboleto.gerador.GeracaoBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoImpressaoUBoleto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Classe que representa o UBoleto
 */
public class UBoleto {

    private Banco banco;

    private Carteira carteira;

    public UBoleto(String codigoBanco, String nomeCarteira) throws UnicoMensagemUsuarioException {
        banco = BancoDisponivel.getPorNumero(codigoBanco);
        carteira = banco.getCarteiraPorNome(nomeCarteira);
    }

    /**
     * Cria um novo boleto com todas propriedades configuradas de acordo com o banco e a carteira.
     *
     * @return Boleto
     */
    public Boleto novoBoleto() throws UnicoMensagemUsuarioException {
        return Boleto.novoBoleto(banco, carteira);
    }

    public static BancoDisponivel[] getBancos() {
        return BancoDisponivel.getBancos();
    }

    public static CarteiraDisponivel[] getCarteiras(BancoDisponivel bancoDisponivel) {
    	Banco banco = bancoDisponivel.getBanco();
    	return banco.getCarteiras();
    }
    
    /**
     * Gera a remessa no formato de acordo com os parâmetros passados.
     * @param arquivo qual layout do arquivo sera gerado conforme a LayoutArquivo escolhida
     * @param codificacao qual o padrao de codificacao que sera utilizado na geracao do arquivo, caso nulo UTF8 sera o valor padrao
     * @param beneficiario o beneficiário utilizado na remessa
     * @param boletos a lista de {@link Boleto} a ser utilizados na remessa
     * @return {@link ByteArrayOutputStream}
     * @throws UnicoMensagemUsuarioException
     */
    public ByteArrayOutputStream geraRemessa(LayoutArquivo arquivo, CodificacaoArquivoRemessa codificacao,
            Beneficiario beneficiario, List<Boleto> boletos, int sequencia) throws UnicoMensagemUsuarioException {
        return carteira.geraRemessa(arquivo, codificacao, beneficiario, boletos, sequencia);
    }

    /**
     * Gera o nome do arquivo de acordo com a padrão do banco.
     * @param beneficiario o beneficiário utilizado na remessa
     * @param sequencial sequência desejada do arquivo. Cada banco trabalha de uma forma diferente, consulte o tipo para saber como ele trabalha
     * @param arquivo qual layout do arquivo sera gerado conforme a LayoutArquivo escolhida
     * @return {@link String} com o nome do arquivo desejado de acordo com {@link LayoutArquivo} escolhido
     */
    public String getNomeArquivoRemessa(Beneficiario beneficiario, int sequencial, String prefixo,
            int numeroSequencia, LayoutArquivo arquivo) throws UnicoMensagemUsuarioException {
    	
        return carteira.getNomeArquivoRemessa(beneficiario, sequencial, prefixo, numeroSequencia, arquivo);
    }

    /**
     * Processa o arquivo de retorno de acordo com a {@link LayoutArquivo} escolhida.
     * @param arquivo qual layout do arquivo sera gerado conforme a LayoutArquivo escolhida
     * @param beneficiario o beneficiário utilizado na remessa
     * @param arquivoInputStream {@link ByteArrayInputStream} com o arquivo para ser processado
     * @return {@link List}&lt;{@link OcorrenciaRetorno}&gt; ocorrências encontradas que foram processadas do arquivo
     * @throws UnicoMensagemUsuarioException
     */
    public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo arquivo,
                                                   Beneficiario beneficiario,
                                                   ByteArrayInputStream arquivoInputStream) throws UnicoMensagemUsuarioException {
        return carteira.processaRetorno(arquivo, beneficiario, arquivoInputStream);
    }

    /**
     * Gera os boletos de acordo com as configurações da carteira.
     * Para o Asaas retorna null.
     * @param tipo como os boletos serão impressos
     * @param boletos  uma coleção de objetos do tipo {@link Boleto}
     * @return {@link ByteArrayOutputStream} com os boletos gerados
     * @throws UnicoMensagemUsuarioException
     */
    public ByteArrayOutputStream geraBoletos(TipoImpressaoUBoleto tipo,
                                             Boleto... boletos)
            throws UnicoMensagemUsuarioException {
    	if(BancoDisponivel.isAsaas(this.banco.getNumeroBancoFormatado())) {
    		return null;
    	}else {
    		return new GeracaoBoleto()//
                .geraBoletos(tipo, boletos);
    	}
        
    }

    public EspecieDocumento[] getEspeciesDocumentoDisponiveis() {
        return carteira.getEspeciesDocumento();
    }

    public CodigoMovimentoRemessa[] getAcoesCobrancaDisponiveis() {
        return carteira.getCodigosMovimento();
    }

    public Moeda[] getMoedasDisponiveis() {
        return carteira.getMoedas();
    }

    public InstrucaoCobranca[] getInstrucoesCobrancaDisponiveis() {
        return carteira.getInstrucoesCobranca();
    }

    public LayoutArquivo[] getLayoutsArquivosDisponiveis() throws UnicoMensagemUsuarioException {
        return carteira.getLayoutsArquivo();
    }

    public String[] getLocalPagamentoDefault() {
        return carteira.getLocalPagamentoDefault();
    }

    public String[] getInstrucaoDefault() {
        return carteira.getInstrucaoDefault();
    }

    public int getTamanhoAgencia() {
        return carteira.getTamanhoAgencia();
    }

    public int getTamanhoConta() {
        return carteira.getTamanhoConta();
    }

    public int getTamanhoCarteira() {
        return carteira.getTamanhoCarteira();
    }

    public int getTamanhoConvenio() {
        return carteira.getTamanhoConvenio();
    }

    public int getTamanhoNossoNumero() {
        return carteira.getTamanhoNossoNumero();
    }

    public void populaDiferencasEntreArquivoRemessaEBoleto(
            LayoutArquivo arquivo) {
        carteira.populaDiferencasEntreArquivoRemessaEBoleto(arquivo);
    }

    /**
     * Obtém o digito do nosso número.
     * @param boleto
     * @return String
     * @throws UnicoMensagemUsuarioException
     */
    public String getDigitoNossoNumero(Boleto boleto)
            throws UnicoMensagemUsuarioException {
        return carteira.getDigitoNossoNumero(boleto);
    }

    public Banco getBanco() {
        return banco;
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }
}
