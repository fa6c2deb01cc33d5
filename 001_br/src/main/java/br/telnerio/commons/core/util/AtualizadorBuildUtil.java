package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Class para validar o build de autoatualizar do sistema
 */
public class AtualizadorBuildUtil {

    /**
     * Valida se o arquivo é de atualização
     * @param arquivo arquivo que irá validar
     * @return válido
     */
    public static boolean isArquivoAtualizacaoValido(File arquivo) {

        //Valida o nome do arquivo
        if (!arquivo.getName().startsWith(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")) ||
                !arquivo.getName().endsWith(Itens.IiIIiiiiiiIiiI(""))) {
            return false;
        }

        //Valida a versão contida no nome do arquivo
        String strVersao = arquivo.getName()
                .replace(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "")
                .replace(Itens.IiIIiiiiiiIiiI(""), "");
        String[] listaVersao = strVersao.split(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        if (listaVersao.length != 3) {
            return false;
        }
        for (String item : listaVersao) {
            if (item.length() != Util.apenasNumeros(item).length()) {
                return false;
            }
        }

        //Valida se as três entradas esperadas existem dentro do arquivo
        boolean contemAplicacaoWar = false;
        boolean contemSistemaJar = false;
        boolean contemAtualizador = false;
        try (ZipFile zip = new ZipFile(arquivo)) {
            Enumeration zipFileEntries = zip.entries();
            while (zipFileEntries.hasMoreElements()) {

                ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
                String nomeArquivo = entry.getName().toLowerCase();

                if (nomeArquivo.equalsIgnoreCase(Itens.IiIIiiiiiiIiiI(""))) {
                    contemAplicacaoWar = true;
                    continue;
                }

                if (nomeArquivo.equalsIgnoreCase(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) {
                    contemSistemaJar = true;
                    continue;
                }

                if (nomeArquivo.equalsIgnoreCase(Itens.IiIIiiiiiiIiiI(""))) {
                    contemAtualizador = true;
                }
            }
        } catch (IOException ex) {
            return false;
        }
        if (!contemAplicacaoWar || !contemSistemaJar || !contemAtualizador) {
            return false;
        }
        return true;
    }

    /**
     * Realiza o unzip do jar do atualizador
     * @param zipFilePath ziple path
     * @param jarSaveDir local onde será copiado o arquivo
     * @return sucesso
     */
    public static boolean unzipUpdaterJar(String zipFilePath, String jarSaveDir) {
        try (ZipFile zipFile = new ZipFile(zipFilePath)) {
            Enumeration zipFileEntries = zipFile.entries();
            while (zipFileEntries.hasMoreElements()) {

                //Valida se é o jar do atualizador
                ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
                String nomeArquivo = entry.getName();
                if (nomeArquivo == null || !nomeArquivo.equalsIgnoreCase(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) {
                    continue;
                }

                //Extrai o arquivo; qualquer falha na extração resulta em insucesso
                try (InputStream is = zipFile.getInputStream(entry)) {
                    Path path = Paths.get(jarSaveDir + "" + nomeArquivo);
                    Files.copy(is, path, StandardCopyOption.REPLACE_EXISTING);
                    return true;
                } catch (Throwable ex) {
                    return false;
                }
            }
        } catch (IOException ex) {
            return false;
        }
        return false;
    }
}
