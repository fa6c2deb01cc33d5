/*
 * Copies native string results into Java char arrays and hands out either one reusable 2048-byte
 * buffer or fresh Memory blocks.
 */
package Sistema.JNA.Tellevia;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;

class TelleviaUtilitario {

    /**
     * MEMORIA_PADRAO is a compile-time constant, so it already equals 2048 here even though it is
     * declared on the next line.
     */
    private static Memory mem = new Memory(TelleviaUtilitario.MEMORIA_PADRAO);
    private static final int MEMORIA_PADRAO = 2048;

    public void swapPointer(char[] variavel, Pointer pointer) {

        // Recebe String do Pointer
        String cPointer = pointer.getString(0);
        cPointer = cPointer.trim();

        // Criando array de caracteres do Pointer
        char[] cArray = cPointer.toCharArray();
        int i = 0;

        // Passando os caracteres para a Variável por Referência
        for (; i < cArray.length && i < variavel.length; i++) {
            variavel[i] = cArray[i];

        }

        if (pointer instanceof Memory) {

            ((Memory) pointer).clear();
        }
    }

    public Memory getMemory() {
        mem.clear();
        return mem;
    }

    public Memory getNewMemory() {
        return getNewMemory(1200);
    }

    public Memory getNewMemory(long tamanho) {
        return new Memory(tamanho);
    }
}
