/*
 * Exports the current branch's promotional PDV images into a load package. It reads the branch's
 * images sorted by name and maps them to DTOs. It writes each image's bytes into an image
 * subfolder and stores the value returned by each write on the matching DTO. Finally it writes the
 * DTO list as a four-space indented UTF-8 JSON array; images go first so the serialized DTOs
 * already carry their image values.
 */
package br.telnerio.commons.modulo.uniplusgo.helper;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.ImagemPDV;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidoAtualizarMagentoEcommerce;
import br.telnerio.commons.modulo.pdv.regranegocio.ImagemPDVRN;
import br.telnerio.commons.modulo.uniplusgo.dto.imagempromocional.ImagemPromocionalDTO;
import br.telnerio.commons.modulo.uniplusgo.mapper.imagempromocional.ImagemPromocionalMapper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;

public class CargaImagemPromocionalHelper {
    private final Sessao sessao;
    private final CargaGoImagemResolver imagemResolver;

    public CargaImagemPromocionalHelper(Sessao sessao, CargaGoImagemResolver imagemResolver) {
        this.sessao = sessao;
        this.imagemResolver = imagemResolver;
    }

    public void exportar(Path diretorioRaiz) throws JSONException, IOException {
        Path pathCarga = diretorioRaiz.resolve(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
        Path diretorioImagem = diretorioRaiz.resolve(RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI(""));

        List<ImagemPDV> imagens = buscarImagens();
        List<ImagemPromocionalDTO> dtos = new ImagemPromocionalMapper(sessao).toDTOList(imagens);

        escreverImagens(imagens, dtos, diretorioImagem);

        Files.write(pathCarga, JSONUtil.getJSONArray(dtos).toString(4).getBytes(StandardCharsets.UTF_8));
    }

    private List<ImagemPDV> buscarImagens() {
        List<ImagemPDV> imagens = ImagemPDVRN.getInstance().buscaListaPorFilial(sessao.getFilial().getId());
        // Sorts in place by name ignoring case, with null names last; for example "beta", null,
        // "Alfa" becomes "Alfa", "beta", null.
        imagens.sort(Comparator.comparing(ImagemPDV::getNome, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)));
        return imagens;
    }

    private void escreverImagens(List<ImagemPDV> imagens, List<ImagemPromocionalDTO> dtos, Path diretorioImagem) throws IOException {
        Path diretorioDestino = diretorioImagem.resolve(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
        Files.createDirectories(diretorioDestino);
        // Images and DTOs are paired by index, so this relies on the mapper returning one DTO per
        // image in the same order; a shorter DTO list makes dtos.get throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < imagens.size(); i++) {
            ImagemPDV imagem = imagens.get(i);
            ImagemPromocionalDTO dto = dtos.get(i);

            // Passes both the stored image data and its original path, with the promotional image
            // type and the injected resolver, so the helper can obtain the bytes from either.
            byte[] imagemBytes = CargaImagemHelper.carregarBytesImagem(
                    imagem.getImagem(), imagem.getCaminhoOriginal(),
                    CargaGoImagemResolver.TipoImagemCargaGo.PROMOCIONAL, imagemResolver);
            String uriString = new StringBuilder()
                    .append(RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI("")).append(imagem.getId()).toString();
            dto.setImagem(CargaImagemHelper.escreverImagem(uriString, imagemBytes, diretorioDestino));
        }
    }

    // Decodes a string by XOR-ing the characters, from the end, alternately with two fixed keys
    public static String decodificar(Object codificado) {
        String texto;
        int length = (texto = (String) codificado).length();
        char[] cArray = new char[length];
        int chaveImpar = 121;
        int chavePar = 80;
        for (int j = length - 1; j >= 0; j--) {
            cArray[j] = (char) (texto.charAt(j) ^ chaveImpar);
            // Handles odd lengths: with three characters, indices 2 and 0 get the odd key, index 1
            // gets the even key, and the loop exits here after index 0.
            if (--j < 0) break;
            cArray[j] = (char) (texto.charAt(j) ^ chavePar);
        }
        return new String(cArray);
    }


    /**
     * Returns its argument cast to String; a non-String argument throws ClassCastException, and
     * null is returned as null.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String texto(Object texto) {
        return (String) texto;
    }
}
