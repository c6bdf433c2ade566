/*
 * Rebuilds attachment groups on the IO dispatcher, replacing each attachment's fileUrl and
 * relateFileUrl with UrlManager.signUrl's result and copying the other fields into new beans, in
 * input order. The input objects are only read. Once all groups are done, the new list goes to the
 * callback on the main dispatcher.
 */
package com.elsavan.examination.mvp.ui.activity.honesty

import android.content.Context
import com.elsavan.examination.mvp.model.entity.responsebody.HonestyAttachmentBean
import com.elsavan.examination.mvp.model.entity.responsebody.HonestyAttachmentListBean
import com.elsavan.examination.utils.oss.UrlManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * OSS 缓存url, 用时动态获取
 */
object HonestyRecordDataFormat {

    val io = CoroutineScope(Dispatchers.IO)

    fun formatFileUrl(
        ctx: Context,
        origin: List<HonestyAttachmentListBean>,
        onFormatFinish: (List<HonestyAttachmentListBean>) -> Unit
    ) {
        io.launch {
            // Presized to the group count; the result keeps one entry per input group, in the same
            // order.
            val honestyAttachmentListBeanList = ArrayList<HonestyAttachmentListBean>(origin.size)
            origin.forEach {
                // fileUrl,relateFileUrl 非加密,需要获取到加密url
                val honestyAttachmentBeanList = ArrayList<HonestyAttachmentBean>(it.examSincerityAttachmentInfoDTOList.size)
                it.examSincerityAttachmentInfoDTOList.forEach {
                    // A null URL stays null; only non-null URLs are passed to signUrl.
                    val fileUrl = it.fileUrl?.let { UrlManager.signUrl(ctx, it) }
                    val relateFileUrl = it.relateFileUrl?.let { UrlManager.signUrl(ctx, it) }
                    honestyAttachmentBeanList.add(
                        HonestyAttachmentBean().apply {
                            // Inside apply, it still names the source attachment from the inner
                            // forEach, while this is the new bean.
                            this.fileId = it.fileId
                            this.fileName = it.fileName
                            this.fileSource = it.fileSource
                            this.fileUrl = fileUrl
                            this.relateFileId = it.relateFileId
                            this.relateFileName = it.relateFileName
                            this.relateFileUrl = relateFileUrl
                            this.sincerityAttachmentId = it.sincerityAttachmentId
                        }
                    )
                }
                honestyAttachmentListBeanList.add(
                    HonestyAttachmentListBean().apply {
                        this.sincerityId = it.sincerityId
                        this.sincerityType = it.sincerityType
                        this.examSincerityAttachmentInfoDTOList = honestyAttachmentBeanList
                    }
                )
            }
            // Switching to the main dispatcher lets onFormatFinish touch UI; it runs once per
            // call, with an empty list when origin is empty.
            withContext(Dispatchers.Main) {
                onFormatFinish(honestyAttachmentListBeanList)
            }
        }
    }
}
