package evdemex.helper;

import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.UUID;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;

import evdemex.ArquiteturaSistema;
import evdemex.geracaoarquivo.GeraXmlMenuFiscal;
import evdemex.geracaoarquivo.XmlMenuFiscalParam;

/**
 * Estrutura base de exportação de arquivos
 */
public abstract class ExportarHelper {
    /**
     * Diretório reponsável por arquivos temporários
     */
    protected File dirTmp = new File(OrderDetails.IiIIiiiiiiIiiI(""));
    /**
     * Arquivo de texto gerado pela exportação
     */
    protected File arquivo = new File(dirTmp, UUID.randomUUID().toString().replace("", "") + UF.IiIIiiiiiiIiiI(""));
    /**
     * Número do arquivo que deve ser informado para o XML do arquivo
     */
    private String numeroArquivo;
    /**
     * Quantidade de registros existentes
     */
    protected int qtdRegistros;

    protected ExportarHelper() {
        this("");
    }

    protected ExportarHelper(String numeroArquivo) {
        this.numeroArquivo = numeroArquivo;
    }

    /**
     * Formata inteiros
     *
     * @param valorInt Valor inteiro
     * @param quantidade Quantidade de dígitos do parâmetro (Completando com 0 à esquerda)
     * @return String do valor
     */
    public static String formatar(Long valorInt, int quantidade) {
        if (valorInt == null) {
            valorInt = 0L;
        }

        String valor = Long.toString(valorInt);
        return Util.zeroEsquerda(valor, quantidade);
    }

    /**
     * @param valorString Texto a ser formatado
     * @param quantidade Quantidade de dígitos do parâmetro
     * @return String do valor
     */
    public static String formatar(String valorString, int quantidade) {
        return Util.padl(Util.left(Util.removerAcentos(valorString), quantidade), quantidade);
    }

    /**
     * @param valorDec Valor a ser formatado
     * @param quantidade Quantidade de dígitos do parâmetro (Completando com 0 à esquerda)
     * @return String do valor
     */
    public static String formatar(BigDecimal valorDec, int quantidade) {
        String valorDecStr = valorDec.toString().replace(OrderDetails.IiIIiiiiiiIiiI(""), "");
        String valor = valorDecStr.replace(UF.IiIIiiiiiiIiiI(""), "");
        return Util.zeroEsquerda(valor, quantidade);
    }

    /**
     * Formata data
     *
     * @param data Data a ser formatada
     * @return String do valor
     */
    public static String formatar(LocalDate data) {
        if (data == null) {
            return OrderDetails.IiIIiiiiiiIiiI("");
        }

        return Util.formataDataHora(data, UF.IiIIiiiiiiIiiI(""));
    }

    /**
     * Formata inteiros
     *
     * @param valorInt Valor inteiro
     * @param quantidade Quantidade de dígitos do parâmetro
     * @param comZero Se deve completar o tamanho com zeros à esquerda
     * @return String do valor
     */
    public static String formatar(int valorInt, int quantidade, boolean comZero) {
        if (comZero) {
            return Util.zeroEsquerda(Integer.toString(valorInt), quantidade);
        }

        return Util.padr(Integer.toString(valorInt), quantidade);
    }

    /**
     * Formata data/hora
     *
     * @param dataHora Data/Hora a ser formatada
     * @return String do valor
     */
    public static String formatar(LocalDateTime dataHora) {
        if (dataHora == null) {
            return OrderDetails.IiIIiiiiiiIiiI("");
        }

        return Util.formataDataHora(dataHora, UF.IiIIiiiiiiIiiI(""));
    }

    /**
     * @param valorString Texto a ser formatado
     * @param quantidade Quantidade de dígitos do parâmetro
     * @param zeroEsquerda <code>true</code> se deve manter apenas números e completar com zeros à esquerda
     * @return String do valor
     */
    public static String formatar(String valorString, int quantidade, boolean zeroEsquerda) {
        if (zeroEsquerda) {
            String valor = Util.apenasNumeros(valorString);
            return Util.zeroEsquerda(valor, quantidade);
        }

        return Util.padl(Util.removerAcentos(valorString), quantidade);
    }

    /**
     * @param valorString CPF/CNPJ
     * @param quantidade Quantidade de dígitos do parâmetro
     * @param zeroEsquerda <code>true</code> se deve completar com zeros à esquerda
     * @return String do valor
     */
    public static String formatarCpfCnpj(String valorString, int quantidade, boolean zeroEsquerda) {
        String valor = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(valorString);
        if (zeroEsquerda) {
            return Util.zeroEsquerda(valor, quantidade);
        }

        return Util.padl(valor, quantidade);
    }

    /**
     * Exclui arquivos tmp antigos (mais de 30 minutos)
     */
    public void apagarArquivosAntigos() {
        Util.criarDiretorio(this.dirTmp);
        File[] listFiles = this.dirTmp.listFiles();
        if (listFiles != null) {
            LocalDateTime dataHora = DataHoraFactory.getDataHora();
            for (File file : listFiles) {
                long minutos = this.getMinutosModificado(file, dataHora);
                if (minutos > 30) {
                    Util.excluirArquivo(file);
                }
            }
        }
    }

    /**
     * Retorna a diferença em minutos da data/hora da última modificação do arquivo
     *
     * @param arquivo Arquivo sendo utilizado
     * @param dataHora Data/hora a se executar o cálculo
     * @return Diferença no número de minutos
     */
    private long getMinutosModificado(File arquivo, LocalDateTime dataHora) {
        try {
            BasicFileAttributes view = Files.readAttributes(arquivo.toPath(), BasicFileAttributes.class, new LinkOption[3 ^ 3]);
            LocalDateTime dataModificado = DataHoraFactory.ofInstant(view.lastModifiedTime().toInstant());
            return Duration.between(dataModificado, dataHora).toMinutes();
        } catch (IOException ex) {
            throw new UnicoException(OrderDetails.IiIIiiiiiiIiiI(""), ex);
        }
    }

    /**
     * @return Se existem registros na geração dos dados
     */
    public boolean temRegistros() {
        return qtdRegistros > 0;
    }

    public File gerarXml(Filial filial, ArquiteturaSistema arquitetura) throws UnicoMensagemUsuarioException {
        Long idCertificado = filial.getIdCertificado();
        XmlMenuFiscalParam xmlParam = new XmlMenuFiscalParam();
        xmlParam.setArquitetura(arquitetura);
        xmlParam.setIdCertificado(idCertificado);
        xmlParam.setArquivoTxt(arquivo);
        xmlParam.setNumeroArquivo(numeroArquivo);

        GeraXmlMenuFiscal geracao = new GeraXmlMenuFiscal(xmlParam);
        File arquivoXml = geracao.gerar();
        return arquivoXml;
    }

    /**
     * Gera arquivo sem nenhum dado
     *
     * @return Arquivo gerado
     * @throws UnicoMensagemUsuarioException Problemas da geração do arquivo
     */
    /**
     * Gera o arquivo da exportação
     *
     * @return Arquivo gerado
     */
    public abstract File gerarArquivo() throws UnicoMensagemUsuarioException;

    public File gerarArquivoSemDados() throws UnicoMensagemUsuarioException {
        File arquivoTemp = new File(dirTmp, UUID.randomUUID().toString().replace("", "") + UF.IiIIiiiiiiIiiI(""));
        try {
            try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivoTemp), StandardCharsets.UTF_8))) {
                bw.write(OrderDetails.IiIIiiiiiiIiiI(""));
            }
            return arquivoTemp;
        } catch (IOException ex) {
            throw new UnicoMensagemUsuarioException(UF.IiIIiiiiiiIiiI(""), ex);
        }
    }
}
