package io.zenvonor.varlist.ui.format

class PickAvatarHex {
    fun pick(name: String, palette: List<String>): String {
        // Guards the modulo below, which would throw on an empty palette.
        if (palette.isEmpty()) return "#22D3C8"
        // The same name always maps to the same palette entry.
        val index = name.sumOf { it.code } % palette.size
        // "Ab": 65+98 = 163; with four colours, 163 % 4 = 3.
        return palette[index]
    }
}
