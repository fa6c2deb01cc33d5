package evdemex.servidor.sat;

import br.telnerio.commons.core.SAT.CfeCancXML;
import br.telnerio.commons.core.SAT.DestinatarioCFE;
import br.telnerio.commons.core.SAT.EmitenteCFE;
import br.telnerio.commons.core.SAT.IdentificacaoCFECanc;
import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.SAT.TotalCancelamento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.EnderecoUsuarioMercadoLivre;

import lombok.SneakyThrows;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Classe responsável pela geração do XML para realizar o cancelamento da CFE, responsável também por obter o CNPJ do desenvolvedor no
 * properties.
 */
public class GeradorXmlCFECancelamento {

    private int numeroCaixa;

    private String chaveCanc;

    private String assinaturaAC;

    private String cnpjDesenvolvedor;

    /**
     * Construtor da classe para geração do XML de cancelamento
     *
     * @param numeroCaixa Número do caixa que está enviando o cancelamento
     * @param chaveCanc   Chave da nota que será cancelada
     * @param assinatura  Assinatura referente ao código de ativação
     */
    public GeradorXmlCFECancelamento(int numeroCaixa, String chaveCanc, String assinatura) {
        this.numeroCaixa = numeroCaixa;
        this.chaveCanc   = chaveCanc;
        assinaturaAC     = assinatura;
        carregarProperties();
    }

    /**
     * Método responsável pela geração do XML da CFE cancelamento de acordo com os dados contidos no CFE Cancelamento gerado
     *
     * @return String responsável por retornar o XML gerado
     */
    public String gerar() throws UnicoMensagemUsuarioException {
        CfeCancXML cfeCancXML = new CfeCancXML(getInformacaoCFECanc());
        return XStreamUtil.toXml(cfeCancXML, true, CfeCancXML.class);
    }

    /**
     * Método responsável por obter informações que serão utilizadas no XML através de uma classe própria do XML
     *
     * @return InformacaoCFECanc Returna a classe própria com os métodos get e set para montar o objeto do XML
     * @throws UnicoMensagemUsuarioException Mensagem do sistema em caso de algum problema no preenchimento ou na configuração
     */
    private InformacaoCFECanc getInformacaoCFECanc() throws UnicoMensagemUsuarioException {
        InformacaoCFECanc informacaoCFECanc = new InformacaoCFECanc();
        informacaoCFECanc.setChaveCancelada(this.chaveCanc);
        informacaoCFECanc.setIdentificacaoCFECanc(getIdentificacao());
        informacaoCFECanc.setEmitenteCFE(new EmitenteCFE());
        informacaoCFECanc.setDestinatarioCFE(new DestinatarioCFE());
        informacaoCFECanc.setTotal(new TotalCancelamento());
        return informacaoCFECanc;
    }

    /**
     * Método responsável por montar a identificação do cancelamento com o CNPJ do desenvolvedor, a assinatura e o número do caixa
     *
     * @return IdentificacaoCFECanc Identificação utilizada no XML de cancelamento
     */
    private IdentificacaoCFECanc getIdentificacao() throws UnicoMensagemUsuarioException {
        IdentificacaoCFECanc identificacao = new IdentificacaoCFECanc();
        identificacao.setCnpj(this.cnpjDesenvolvedor);
        identificacao.setAssinaturaAC(this.assinaturaAC);
        identificacao.setNumeroCaixa(Util.zeroEsquerda(this.numeroCaixa, 3));

        return identificacao;
    }

    /**
     * Método responsável pelo carregamento das propriedades para gerar o cancelamento da CFE
     */
    @SneakyThrows
    private void carregarProperties() {
        File propFile;
        if ((propFile = new File(ImpostoNFE.IiIIiiiiiiIiiI(""))).exists()) {
            Properties prop = new Properties();
            try (FileInputStream file = new FileInputStream(propFile)) {
                prop.load(file);
                this.cnpjDesenvolvedor = (String) prop.get(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
            } catch (IOException e) {
                throw new UnicoException(ImpostoNFE.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
            }
        }

        if (Util.stringNullOrEmpty(this.cnpjDesenvolvedor)) {
            this.cnpjDesenvolvedor = "";
        }
    }
}
