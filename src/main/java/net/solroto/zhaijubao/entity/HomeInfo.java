/*
 * Mirrors the home page reply as nested plain objects. A top-level holder keeps the commodity
 * page, the carousel URLs, three header picture URLs and three header items. Three nested types
 * describe a commodity, an activity and an announcement. Every accessor is a plain getter or
 * setter without checks, so any part missing from the reply reads as null after parsing.
 */
package net.solroto.zhaijubao.entity;

import java.util.List;

/**
 * The home page reply: one page of commodities plus the header (carousel pictures, the latest
 * activity, announcement and news with their pictures). Cached as JSON by UserUtils.
 */
public class HomeInfo {
    /**
     * One page of commodities in the order the reply gives them; null when the reply has no list.
     */
    private List<CommoditiesEntity> commodities;
    /**
     * Carousel picture URLs as plain strings, one per picture.
     */
    private List<String> carouselImgs;
    /**
     * A single URL for the activity block. The news and announcement pictures below are likewise
     * single URLs, unlike the list-valued carousel.
     */
    private String activeImg;
    private String infomationImg;
    private String announcementImg;
    /**
     * Null when the reply has no activity; callers must check before reading its id or title.
     */
    private ActiveEntity active;
    private AnnouncementEntity announcement;
    private Info infomation;

    public List<CommoditiesEntity> getCommodities() {
        return commodities;
    }

    public void setCommodities(List<CommoditiesEntity> commodities) {
        this.commodities = commodities;
    }

    public List<String> getCarouselImgs() {
        return carouselImgs;
    }

    public void setCarouselImgs(List<String> carouselImgs) {
        this.carouselImgs = carouselImgs;
    }

    public String getActiveImg() {
        return activeImg;
    }

    public void setActiveImg(String activeImg) {
        this.activeImg = activeImg;
    }

    public String getInfomationImg() {
        return infomationImg;
    }

    public void setInfomationImg(String infomationImg) {
        this.infomationImg = infomationImg;
    }

    public String getAnnouncementImg() {
        return announcementImg;
    }

    public void setAnnouncementImg(String announcementImg) {
        this.announcementImg = announcementImg;
    }

    public ActiveEntity getActive() {
        return active;
    }

    public void setActive(ActiveEntity active) {
        this.active = active;
    }

    public AnnouncementEntity getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(AnnouncementEntity announcement) {
        this.announcement = announcement;
    }

    public Info getInfomation() {
        return infomation;
    }

    public void setInfomation(Info infomation) {
        this.infomation = infomation;
    }

    /**
     * One commodity of the page. Its price is text and its pictures are a list of URLs.
     */
    public static class CommoditiesEntity {
        private String commodityId;
        private String commodityName;
        /**
         * Price as text, not a number, so formatting and parsing are left to the caller.
         */
        private String commodityPrice;
        /**
         * Picture URLs; may be null or empty, so a caller that shows the first one must check
         * both.
         */
        private List<String> imgUrl;

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getCommodityPrice() {
            return commodityPrice;
        }

        public void setCommodityPrice(String commodityPrice) {
            this.commodityPrice = commodityPrice;
        }

        public List<String> getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(List<String> imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    /**
     * Header activity with only an id, a title and content: no times, address or pictures.
     */
    public static class ActiveEntity {
        private String id;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Header announcement: only an id and its content.
     */
    public static class AnnouncementEntity {
        private String id;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
