package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * <b>Função: </b>Biblioteca padrão para implementar usos genéricos de suporte a
 * propósitos diversos.<br>
 * <b>Pré-Condição: </b>Não há.<br>
 * <b>Pós-Condição: </b>Não aplicável.
 */
public class Util {

    public static boolean isCausadaPor(Throwable throwable, Class<?>... throwables) {
        return throwable != null && Arrays.stream(ExceptionUtils.getThrowables(throwable)).anyMatch(e1 -> Arrays.stream(throwables).anyMatch(e2 -> e2.isInstance(e1)));
    }

    /**
     * <b>Função: </b>Verificar se o sistema está executando sobre um Sistema Operacional LINUX.
     * <p>
     * <b>Pré-condições: </b>Estar em ambiente conectado.
     * <p>
     * <b>Pós-condições: </b>Processo executado normalmente.
     *
     * @return TRUE - Se sobre LINUX.<br>
     * FALSE - Não é LINUX.
     */
    public static boolean isLinux() {
        return System.getProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "").toLowerCase().startsWith(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    }

    /**
     * <b>Função: </b>Verificar se o sistema está executando sobre um Sistema Operacional WINDOWS.
     * <p>
     * <b>Pré-condições: </b>Estar em ambiente conectado.
     * <p>
     * <b>Pós-condições: </b>Processo executado normalmente.
     *
     * @return TRUE - Se sobre WINDOWS.<br>
     * FALSE - Não é WINDOWS.
     */
    public static boolean isWindows() {
        return System.getProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "").toLowerCase().startsWith(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    }

    /**
     * <b>Função: </b>Reconhecer o diretório padrão do usuário conectado no sistema.
     * <p>
     * <b>Pré-condições: </b>Estar em ambiente conectado.
     * <p>
     * <b>Pós-condições: </b>Processo executado normalmente.
     *
     * @return Pasta do usuário.
     */
    public static String getDiretorioUsuario() {
        return System.getProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
    }

    /**
     * <b>Função: </b>Reconhecer o diretório padrão da aplicação em execução.
     * <p>
     * <b>Pré-condições: </b>Estar sendo chamado por uma aplicação execuando.
     * <p>
     * <b>Pós-condições: </b>Processo executado normalmente.
     *
     * @return Pasta da aplicação em execução.
     */
    public static String getDiretorioAplicacao() {
        return System.getProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    }

    /**
     * <b>Função: </b>Obter um arquivo no diretório padrão da aplicação em execução.
     * <p>
     * <b>Pré-condições: </b>Estar sendo chamado por uma aplicação execuando.
     * <p>
     * <b>Pós-condições: </b>Processo executado normalmente.
     *
     * @param arquivo Nome do arquivo.
     * @return Arquivo como diretório absoluto.
     */
    public static String getArquivo(String arquivo) {
        return getDiretorioAplicacao() + System.getProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")) + arquivo;
    }

    /**
     * <b>Função: </b>Obter um arquivo no diretório TEMPORÁRIO
     * da aplicação em execução.
     * <p>
     * <b>Pré-condições: </b>Estar sendo chamado por uma aplicação execuando.
     * <p>
     * <b>Pós-condições: </b>Processo executado normalmente.
     *
     * @param arquivo Nome do arquivo.
     * @return Arquivo como diretório absoluto.
     */
    public static String getArquivoTemporario(String arquivo) {
        return getDiretorioTemporario() + System.getProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")) + arquivo;
    }

    /**
     * <b>Função: </b>Reconhecer o diretório padrão/TEMPORÁRIO da aplicação em execução.
     * <p>
     * <b>Pré-condições: </b>Estar sendo chamado por uma aplicação execuando.
     * <p>
     * <b>Pós-condições: </b>Processo executado normalmente.
     *
     * @return Pasta da aplicação em execução.
     */
    public static String getDiretorioTemporario() {
        return System.getProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
    }

    /**
     * <b>Função: </b>Obter um arquivo em um diretório informado.
     * <p>
     * <b>Pré-condições: </b>Estar sendo chamado por uma aplicação execuando.
     * <p>
     * <b>Pós-condições: </b>Processo executado normalmente.
     *
     * @param diretorio Diretório absoluto.
     * @param arquivo Nome do arquivo para ser agregado ao diretório
     * informado.
     * @return Arquivo como diretório absoluto.
     */
    public static String getArquivo(String diretorio, String arquivo) {
        return diretorio + System.getProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")) + arquivo;
    }

    public static List<String> string2List(final String... data) {
        return Util.array2List(data);
    }

    public static <E> List<E> stringSplit2List(String conteudo, String regex) {
        return Util.array2List(conteudo.split(regex));
    }

    public static String list2String(List list, String separador) {
        StringBuilder sb = new StringBuilder();
        for (Object o : list) {
            if (list.indexOf(o) != list.size() - 1) {
                sb.append(o.toString()).append(separador);
            } else {
                sb.append(o.toString());
            }
        }
        return sb.toString();
    }

    public static void salvarInputStreamEmDisco(InputStream print, String path) {
        if (print != null) {
            try {
                OutputStream output = new FileOutputStream(path);
                int read = 0;
                while ((read = print.read()) != -1) {
                    output.write(read);
                }
                output.flush();
                output.close();
            } catch (IOException e) {
                throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
            }
        }
    }

    public static void zeraValorListaPojo(List<? extends AbstractPojo> abstractPojos, String atributo) {
        for (AbstractPojo itens : abstractPojos) {
            BeanUtil.set(itens, atributo, BigDecimal.ZERO);
        }
    }

    public static Class getClass(String name) {
        Class classe = null;
        try {
            classe = Class.forName(name);
        } catch (ClassNotFoundException c) {
            throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), c);
        }
        return classe;
    }

    public static String getMd5String(String MyFilePath) {
        return getMd5String(new File(MyFilePath));
    }

    public static String getMd5String(File arquivo) {
        return zeroEsquerda(new BigInteger(1, getMd5Arquivo(arquivo)).toString(0x10), 0x20);
    }

    public static String getIpLocal() {
        InetAddress endereco = null;
        try {
            endereco = Collections.list(NetworkInterface.getNetworkInterfaces()).stream().flatMap(i -> Collections.list(i.getInetAddresses()).stream())
                    .filter(e -> e instanceof Inet4Address && e.isSiteLocalAddress())
                    .findFirst().orElseThrow(SocketException::new);
            return endereco.getHostAddress();
        } catch (SocketException | Error e) {
            return DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        }
    }

    public static String getEnderecoMac() {
        String endereco = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        if (getOS() == 1) {
            return endereco;
        } else {
            byte[] mac = null;
            try {
                InetAddress ip = InetAddress.getLocalHost();
                NetworkInterface network = NetworkInterface.getByInetAddress(ip);
                mac = network.getHardwareAddress();
            } catch (Throwable t) {
                LogSistema.escreveErroFatal(t);
            }

            if (mac != null && mac.length >= 6) {
                return String.format(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                        mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]).toUpperCase();
            } else {
                return ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
            }
        }
    }

    public static List<String> getListaEnderecoMac() {
        List<String> response = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface network = networkInterfaces.nextElement();
                byte[] mac = network.getHardwareAddress();
                if (mac != null && mac.length >= 6) {
                    String value = String.format(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                            mac[0],
                            mac[1],
                            mac[2],
                            mac[3],
                            mac[4],
                            mac[5]).toUpperCase();
                    if (!response.contains(value)) {
                        response.add(value);
                    }
                }
            }
        } catch (Throwable t) {
            LogSistema.escreveErroFatal(t);
        }
        return response;
    }

    public static String getNomeMaquina() {
        String hostName = "";
        try {
            hostName = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            hostName = "";
        }
        return hostName;
    }

    public static boolean collectionNullOrEmpty(final Collection<?> col) {
        if ((col == null) || col.isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean mapNullOrEmpty(final Map<?, ?> map) {
        if ((map == null) || map.isEmpty()) {
            return true;
        }
        return false;
    }

    private static byte[] getMd5Arquivo(File input) {
        MessageDigest md;
        try (InputStream is = new FileInputStream(input);) {
            md = MessageDigest.getInstance(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            byte[] buffer = new byte[1024];
            for (int read = 0; (read = is.read(buffer)) > 0;) {
                md.update(buffer, 0, read);
            }
            return md.digest();
        } catch (IOException | NoSuchAlgorithmException e2) {
            throw new UnicoException(null, e2);
        }
    }

    public static String getMd5(byte[] content) {
        try {
            MessageDigest crypt;
            crypt = MessageDigest.getInstance(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            crypt.update(content);
            return zeroEsquerda(new BigInteger(1, crypt.digest()).toString(0x10),
                    0x20);
        } catch (NoSuchAlgorithmException e) {
            throw new UnicoException(null, e);
        }
    }

    public static void mesclarListaObjetos(List lista1, List lista2, Class<?> classe2) {
        for (Object lista1Obj : lista1) {
            Object Obj2 = mesclarObjetos(lista1Obj, classe2);
            if (Obj2 != null) {
                lista2.add(Obj2);
            }
        }
    }

    public static List<Field> buscarListaAtributosPojo(Class classe1) {
        Class clazz1 = classe1;
        List<Field> atributos = new ArrayList<>();
        while (!clazz1.equals(AbstractPojo.class)) {
            Field[] fields = clazz1.getDeclaredFields();
            for (int i = 0, len = fields.length; i < len; i++) {
                Field field = fields[i];
                if (!Modifier.isStatic(field.getModifiers())) {
                    atributos.add(field);
                }
            }
            clazz1 = clazz1.getSuperclass();
        }

        return atributos;
    }

    private static Object mesclarObjetos(Object objOrigem, Class classe2) {
        try {
            Object objNovo = classe2.newInstance();
            Field[] fields = objOrigem.getClass().getDeclaredFields();
            for (int j = 0, len = fields.length; j < len; j++) {
                Field field = (Field) fields[j];
                if (!Modifier.isStatic(field.getModifiers())) {
                    String name = field.getName();
                    Class tipo = field.getType();
                    Object value = BeanUtil.get(objOrigem, name, new Object[0]);
                    String setMethodName = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + name.substring(0, 1).toUpperCase() + name.substring(1);
                    Method setMethod = objNovo.getClass().getMethod(setMethodName, new Class[]{tipo});
                    setMethod.invoke(objNovo, new Object[]{value});
                }
            }
            return objNovo;
        } catch (IllegalAccessException | IllegalArgumentException | SecurityException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
        }
    }

    public static void escreveInputStreamInZipEntry2(ZipOutputStream zipOut, byte[] content, String zipEntry) {
        try (InputStream is = new ByteArrayInputStream(content)) {
            zipOut.putNextEntry(new ZipEntry(zipEntry));
            IOUtils.copy(is, zipOut);
            zipOut.flush();
            zipOut.closeEntry();
        } catch (IOException e) {
            throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
        }
    }

    public static void escreveInputStreamInZipEntry(ZipOutputStream zipOut, byte[] content, String zipEntry) {
        try {
            zipOut.putNextEntry(new ZipEntry(zipEntry));
            zipOut.write(content);
            zipOut.closeEntry();
        } catch (IOException e) {
            throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
        }
    }

    public static InputStream zipEntryToInputStream(ZipInputStream in, ZipEntry entry) {
        try {
            byte[] buffer = new byte[1024];
            File temp = File.createTempFile(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), entry.getName().substring(entry.getName().lastIndexOf(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))));
            FileOutputStream out = new FileOutputStream(temp);
            for (int len = 0; (len = in.read(buffer)) > 0;) {
                out.write(buffer, 0, len);
            }
            out.close();
            return new FileInputStream(temp);
        } catch (final Throwable t) {
            throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        }
    }

    public static BigDecimal getSomaValor(List list, String nomeAtributoValor) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal valor;
        for (Object item : list) {
            valor = (BigDecimal) BeanUtil.get(item, nomeAtributoValor, new Object[0]);
            if (valor != null) {
                total = total.add(valor);
            }
        }
        return total;
    }

    public static String replaceFirst(String str, String charSequence1, String charSequence2) {
        int index = str.indexOf(charSequence1);
        str = new StringBuilder()
                .insert(0, str.substring(0, index + charSequence1.length()).replace(charSequence1, charSequence2))
                .append(str.substring(index + charSequence1.length()))
                .toString();

        return str;
    }

    public static String replacePorMap(String texto, Map<String, String> mapa) {
        String result = texto;
        if (!mapNullOrEmpty(mapa)) {
            for (Map.Entry<String, String> s : mapa.entrySet()) {
                result = result.replace(s.getKey(), s.getValue());
            }
        }
        return result;
    }

    public static long getSomaNumeros(String str) {
        long result = 1L;
        for (int i = 0; i < str.length(); ++i) {
            String s = str.charAt(i) + "";
            if (Character.isDigit(s.charAt(0))) {
                int j = string2int(s);
                if (j > 0) {
                    result *= j;
                }
            }
        }
        return result;
    }

    public static BigDecimal calculaFatorConversaoQuantidade(final BigDecimal valor, final BigDecimal fatorConversao, final int scala) {
        return calculaFatorConversaoQuantidade(valor, fatorConversao).setScale(scala, RoundingMode.HALF_EVEN);
    }

    public static BigDecimal calculaFatorConversaoQuantidade(final BigDecimal valor, final BigDecimal fatorConversao) {
        BigDecimal factor = fatorConversao;

        if (Util.bigDecimalNullOrZero(factor)) {
            factor = BigDecimal.ONE;
        }
        return valor.multiply(factor);
    }
}
