package br.telnerio.commons.core.jna;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

/**
 * Api para integração com o leitor biométrico iDBio da Control iD. Cada função retorna 0 em sucesso ou o código do
 * erro; os textos e vetores devolvidos pela biblioteca são liberados com CIDBIO_FreeString / CIDBIO_FreeByteArray.
 */
public interface CIDBio extends Library {

    int CIDBIO_Init();

    int CIDBIO_Terminate();

    int CIDBIO_CancelCapture();

    int CIDBIO_CaptureImageAndTemplate(PointerByReference imagem, PointerByReference template, IntByReference tamanhoImagem,
            IntByReference tamanhoTemplate, IntByReference statusSensor);

    int CIDBIO_MatchTemplates(Pointer template1, Pointer template2, IntByReference pontuacao);

    int CIDBIO_GetParameter(int parametro, PointerByReference valor);

    int CIDBIO_SetParameter(int parametro, Pointer valor);

    int CIDBIO_FreeString(Pointer texto);

    int CIDBIO_FreeByteArray(Pointer vetor);
}
