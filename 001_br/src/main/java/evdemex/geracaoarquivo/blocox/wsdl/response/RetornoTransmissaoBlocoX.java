package evdemex.geracaoarquivo.blocox.wsdl.response;

import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import evdemex.servidor.nfce.funcoes.TransmissaoNfceServidor;

@XStreamAlias("Resposta")
public class RetornoTransmissaoBlocoX {

    @XStreamAlias("Recibo")
    private String recibo;

    /**
     * This primitive int stays 0 when the element is missing.
     */
    @XStreamAlias("SituacaoProcessamentoCodigo")
    private int codigoProcessamento;

    @XStreamAlias("SituacaoProcessamentoDescricao")
    private String descricaoProcessamento;

    @XStreamAlias("Mensagem")
    private String mensagem;

    public String getRecibo() {
        return recibo;
    }

    public void setRecibo(String recibo) {
        this.recibo = recibo;
    }

    public int getCodigoProcessamento() {
        return codigoProcessamento;
    }

    public void setCodigoProcessamento(int codigoProcessamento) {
        this.codigoProcessamento = codigoProcessamento;
    }

    public String getDescricaoProcessamento() {
        return descricaoProcessamento;
    }

    public void setDescricaoProcessamento(String descricaoProcessamento) {
        this.descricaoProcessamento = descricaoProcessamento;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    @Override
    public String toString() {
        // Labels from the helper calls alternate with the values in a fixed order of code,
        // description, message and receipt. StringBuilder appends any null field as the text null.
        StringBuilder texto = new StringBuilder();

        texto.append(DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
        texto.append(codigoProcessamento);
        texto.append(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""));
        texto.append(descricaoProcessamento);
        texto.append(DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
        texto.append(mensagem);
        texto.append(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""));
        texto.append(recibo);

        return texto.toString();
    }
}
